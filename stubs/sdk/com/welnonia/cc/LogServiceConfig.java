// Stand-in for the ad SDK com.welnonia (not served by any registry): the remote log settings read from the ad config.
package com.welnonia.cc;

public class LogServiceConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String endpoint;
    public String logTopic;
    public String logSource;
    public String projectName;
}
