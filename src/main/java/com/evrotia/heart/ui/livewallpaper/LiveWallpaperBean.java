/*
 * Serializable wallpaper record that gson converts to and from JSON. It carries server bookkeeping
 * fields, a wallpaper URL, an optional thumbnail URL and a list of clip beans. The clip list comes
 * from one of three sources: addAnimationClips, build (which collects one bean from each GifView
 * in a layout), or lazy parsing of the extra JSON string the first time the list is read while
 * still empty.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.gson.JsonSyntaxException;
import com.evrotia.heart.work.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperBean implements Serializable {
	
	private Long id;
    private String uid;
    private long createDate;
    private long updateDate;
    private Integer isPass;
    private Integer isShelves;
    private Integer isReport;
    private Integer num;
    private int type;
    
    private String mWallpaperUrl;
    private String mThumbnailsUrl;
    private List<AnimationClipsBean> mAnimationClipsBeans;
    
    private String extra;
    
    public LiveWallpaperBean() {
        super();
        // The list starts out empty rather than null, which lets addAnimationClips work at once
        // and lets the lazy parse detect that nothing has been added.
        mAnimationClipsBeans = new ArrayList<AnimationClipsBean>();
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
    
    public long getUpdateDate() {
        return updateDate;
    }
    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
    
    public Integer getIsPass() {
        return isPass;
    }
    public void setIsPass(Integer isPass) {
        this.isPass = isPass;
    }
    
    public Integer getIsShelves() {
        return isShelves;
    }
    public void setIsShelves(Integer isShelves) {
        this.isShelves = isShelves;
    }
    
    public Integer getIsReport() {
        return isReport;
    }
    public void setIsReport(Integer isReport) {
        this.isReport = isReport;
    }
    
    public Integer getNum() {
        return num;
    }
    public void setNum(Integer num) {
        this.num = num;
    }
   
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    public String getmWallpaperUrl() {
        return mWallpaperUrl;
    }

    public void setmWallpaperUrl(String mWallpaperUrl) {
        this.mWallpaperUrl = mWallpaperUrl;
    }

    public String getmThumbnailsUrl() {
        return mThumbnailsUrl;
    }

    public void setmThumbnailsUrl(String mThumbnailsUrl) {
        this.mThumbnailsUrl = mThumbnailsUrl;
    }
    
    public String getSmallImageUrl() {
        // Falls back to the full wallpaper URL when the thumbnail URL is null or empty.
        return TextUtils.isEmpty(mThumbnailsUrl) ? mWallpaperUrl : mThumbnailsUrl;
    }

    public void setmAnimationClipsBeans(List<AnimationClipsBean> mAnimationClipsBeans) {
        this.mAnimationClipsBeans = mAnimationClipsBeans;
    }
    
    public void addAnimationClips(AnimationClipsBean bean) {
        mAnimationClipsBeans.add(bean);
    }
    
    public List<AnimationClipsBean> getmAnimationClipsBeans() {
        // lazily parse the clips from the server's extra json
        if (mAnimationClipsBeans.size() == 0 && extra != null) {
            List<AnimationClipsBean> parsed = ApiClient.getGson().fromJson(extra,
                    new AnimationClipsListTypeToken(this).getType());
            if (parsed != null) {
                mAnimationClipsBeans = parsed;
            }
        }
        return mAnimationClipsBeans;
    }

    public static LiveWallpaperBean build(String defaultImagePath, FrameLayout layout) {
        LiveWallpaperBean bean = new LiveWallpaperBean();
        bean.setmWallpaperUrl("file://" + defaultImagePath);
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of the layout is cast to GifView, so the layout must contain nothing
            // else. Children are added in child order, which is also their drawing order.
            GifView gifView = (GifView) layout.getChildAt(i);
            AnimationClipsBean clipsBean = gifView.buildClipsBean();
            bean.addAnimationClips(clipsBean);
        }
        return bean;
    }
    
    public static LiveWallpaperBean fromString(String result) {
        LiveWallpaperBean bean = null;
        try {
            bean = ApiClient.getGson().fromJson(result, LiveWallpaperBean.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and the method returns null, so callers must handle null.
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public String toString() {
        // The whole object, including the extra string and the clip list, is serialized as JSON.
        return ApiClient.getGson().toJson(this);
    }

}
