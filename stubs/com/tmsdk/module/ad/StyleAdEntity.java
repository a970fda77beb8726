package com.tmsdk.module.ad;

/**
 * Stand-in for TMSDK's ad entity: the fields of one ad that the SDK reads.
 */
public class StyleAdEntity {
    public String mUniqueKey;
    public String mMainTitle;
    public String mSubTitle;
    public String mIconUrl;
    public String mPkgName;
    public String mBtnText;
    public String mJumpUrl;
    public String mVideoUrl;
    public String mDownloadUrl;
}
