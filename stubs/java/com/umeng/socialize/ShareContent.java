// Stand-in for the Umeng share SDK's ShareContent: what is shared.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public String subject;
    public UMImage mMedia;
    /** The link the share points to. */
    public String mFollow;
}
