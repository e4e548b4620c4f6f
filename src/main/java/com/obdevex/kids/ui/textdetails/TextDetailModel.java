/*
 * Declares the model contract for the text-detail screen.
 */
package com.obdevex.kids.ui.textdetails;

import com.obdevex.kids.base.Model;

public interface TextDetailModel extends Model {
}
