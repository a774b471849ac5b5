// Stand-in (stubs/) for the LiteAV SDK's stream uploader options.
package com.tencent.liteav.network;

public class UploadConfig {
    public int fps;
    public boolean enableAdaptive;
    public boolean enableDropFrames;
    public boolean enableQosReport;
    public int dropTimeoutMs;
    public int uploadMode;
}
