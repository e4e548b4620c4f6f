// Stand-in for the ad SDK com.welnonia (not served by any registry): told about the app's exit dialog.
package com.welnonia.angel;

public interface ExitListener {
}
