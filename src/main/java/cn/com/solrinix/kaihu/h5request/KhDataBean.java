/*
 * Holds one capture request parsed from a JSON argument string and passed between components as a
 * Parcelable. The constructor parses the JSON, maps the type text to a media type code, fills in
 * default tip texts, then picks the permission set and rationale from string resources. The bean
 * then builds the rest of the flow: createFragment picks the picture or video screen,
 * createHandler builds the callback handler, and createMediaSource picks how a captured file is
 * encoded. Parceling writes only some fields, so position, title and default background come back
 * null after a round trip.
 */
package cn.com.solrinix.kaihu.h5request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoDataBean;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFactory;
import cn.com.solrinix.kaihu.fragment.takepicture.TakePictureFactory;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.kaihu.permission.Permissions;
import cn.com.solrinix.sdk.kaihu.R;

import org.json.JSONException;
import org.json.JSONObject;

public class KhDataBean implements Parcelable, MediaTypes {

    /**
     * 类型为照片
     */
    final String PICTURE_TYPE = "picture";
    /**
     * 类型为视频
     */
    final String VIDEO_TYPE = "video";

    /**
     * 类型为旧视频
     */
    final String VIDEO_OLD_TYPE = "video-old";

    /**
     * 前视摄像头
     */
    final String FRONT_POSITION = "front";

    /**
     * 后置摄像头
     */
    final String BEHIND_POSITION = "behind";


    //id card pictype
    public static final String ID_CARD_FRONT ="idcard-front";

    public static final String ID_CARD_BEHIND ="idcard-behind";

    //bank card
    public static final String BANK_CARD="bankcard";

    private String callback, direction, videoText, position, titleString;

    private String rationaleText, tipsText;

    private String defaultBgImage;

    private String pictureType;

    /**
     * -1 means the type text matched no known value; setupPermissions, createFragment and
     * createMediaSource then return early.
     */
    private int mediaType = -1;

    private int maxVideoTime;

    private float ratio;

    private String[] permissions;

    private PreviewVideoDataBean previewVideo;

    public KhDataBean(String cmdArgs, Context context) {
        super();
        // Order matters: setupPermissions reads the media type that parseJson sets.
        parseJson(cmdArgs);
        setupPermissions(context);
    }

    private void setupPermissions(Context context) {
        int mediaType = getMediaType();
        // An unknown type leaves permissions and rationale null.
        if (mediaType == -1){
            return;
        }
        // Only TYPE_VIDEO also asks for audio; picture, old video and the default type request the
        // camera alone.
        if (mediaType == KhDataBean.TYPE_VIDEO){
            permissions = Permissions.PERMISSIONS_CAMERA_AUDIO;
            rationaleText = context.getString(R.string.rationale_im_video);
        }else {
            permissions = Permissions.PERMISSIONS_CAMERA;
            rationaleText = context.getString(R.string.rationale_im_camera);
        }

    }

    public JsCallbackHandler createHandler(Activity activity){
        return new JsCallbackHandler(this, activity);
    }

    /**
     * Returns null for an unknown type. A picture request gets TakePictureFactory with this bean
     * under PICTURE_BEAN_KEY; every other type, old video and TYPE_DEFAULT included, gets
     * RecordVideoFactory under the RECORDVIDEO key.
     */
    public FragmentInfo createFragment() {
        int mediaType = getMediaType();
        if (mediaType == -1){
            return null;
        }
        Bundle bundle = new Bundle();
        if (mediaType == KhDataBean.TYPE_PICTURE) {
            // 回传图片bean
            bundle.putParcelable(TakePictureFactory.PICTURE_BEAN_KEY, this);
            return new TakePictureFactory(bundle);
        } else {
            bundle.putParcelable("RECORDVIDEO", this);
            return new RecordVideoFactory(bundle);
        }
    }

    /**
     * Returns null for an unknown type; TYPE_VIDEO gets FileSource, and every other type, old
     * video included, gets ImageSource.
     */
    public MediaSource createMediaSource(String path){
        int mediaType = getMediaType();
        if (mediaType == -1){
            return null;
        }
        if (mediaType == TYPE_VIDEO) {
            return new FileSource(path);
        } else {
            return new ImageSource(path);
        }
    }

    /**
     * True only for exactly "behind"; null, "front" and any other text give false. parseJson fills
     * in "behind" when the key is missing.
     */
    public boolean isBehindDirection() {
        String direction = getDirection();
        if (direction == null) {
            return false;
        }
        if (direction.equals("front")) {
            return false;
        } else if (direction.equals("behind")) {
            return true;
        }
        return false;
    }

    /**
     * 解析json
     * @param cmdArgs json字符串
     */
    private void parseJson(String cmdArgs) {
        JSONObject paramObj = null;
        String direction;
        String callback;
        String type;
        int maxLongTime;
        String tipsText = null, videoText = null;
        String str_ratio = null;
        try {
            // Invalid JSON, or a missing callback or type, throws JSONException, which the catch
            // turns into KhDataArgumentException.
            paramObj = new JSONObject(cmdArgs);
            callback = paramObj.getString("callback");
            type = paramObj.getString("type");
            direction = paramObj.optString("direction", "behind");
            // optString gives an empty string, not null, for a missing key, so these fields are
            // empty rather than null when absent.
            pictureType = paramObj.optString("pictype");
            // A missing maxLongTime gives 0.
            maxLongTime = paramObj.optInt("maxLongTime");
            tipsText = paramObj.optString("tipsText");
            videoText = paramObj.optString("videoText");
            str_ratio = paramObj.optString("ratio");
            position = paramObj.optString("position");
            titleString = paramObj.optString("titleString");
            defaultBgImage=paramObj.optString("addDefaultBGImageView");
            if (type != null) {
                // An unrecognised type leaves mediaType at -1 instead of failing the parse.
                if (type.equals(PICTURE_TYPE)) {
                    mediaType = TYPE_PICTURE;
                } else if (type.equals(VIDEO_TYPE)) {
                    mediaType = TYPE_VIDEO;
                } else if (type.equals(VIDEO_OLD_TYPE)) {
                    mediaType = TYPE_VIDEO_OLD;
                }
            }

            // 设置提示
            setTipsText(tipsText);
            // The default tips text applies to both video types; a picture request without
            // tipsText keeps an empty one.
            if (TextUtils.isEmpty(tipsText)&&(mediaType==TYPE_VIDEO||mediaType==TYPE_VIDEO_OLD)) {
                setTipsText("请将您的头部、肩部与轮廓区域贴合,请在录制时大声朗读“本人自愿开户”");
            }
            // 设置视频提示
            setVideoText(videoText);
            // The default video text applies only to TYPE_VIDEO, not to old video.
            if (TextUtils.isEmpty(videoText)&&(mediaType==TYPE_VIDEO)) {
                setVideoText("请用普通话朗读|本人自愿开户");
            }
            // 设置比例
            setRatio(TextUtils.isEmpty(str_ratio) ? 1 : Float.parseFloat(str_ratio));
            setCallback(callback);
            setDirection(direction);
            setMaxVideoTime(maxLongTime);
        } catch (JSONException e) {
            Logger.info("TAGlog",e.getMessage());
            // Parse errors surface as KhDataArgumentException, an unchecked
            // IllegalArgumentException.
            throw new KhDataArgumentException("解析数据异常");
        }
    }

    /**
     * 判断该数据bean是否视频类型
     *
     * @return 是否视频类型
     */
    public boolean isVideo()
    {
        // Only TYPE_PICTURE and TYPE_VIDEO_OLD count as non-video; TYPE_VIDEO, -1 and TYPE_DEFAULT
        // all return true.
        if (mediaType == TYPE_PICTURE||mediaType==TYPE_VIDEO_OLD) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取摄像头位置
     * @return 摄像头位置
     */
    public String getPosition() {
        return position;
    }

    /**
     * 获取标题
     * @return 标题
     */
    public String getTitleString() {
        return titleString;
    }

    /**
     * 添加默认的背景图
     * @return 背景图类型
     */
    public String getDefaultBgImage(){
        return defaultBgImage;
    }

    /**
     * 获取方向
     * @return 方向
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 设置方向
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 获取权限描述
     * @return 权限描述
     */
    public String getRationaleText() {
        return rationaleText;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    public int getMaxVideoTime() {
        return maxVideoTime;
    }

    public void setMaxVideoTime(int maxVideoTime) {
        this.maxVideoTime = maxVideoTime;
    }

    /**
     * 设置比例
     * @param ratio 比例
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 获取回调地址
     * @return 回调地址
     */
    public String getCallback() {
        return callback;
    }

    /**
     * 设置回调地址
     */
    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * 设置提示
     */
    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    /**
     * 获取提示
     * @return 提示
     */
    public String getTipsText() {
        return tipsText;
    }

    /**
     * 设置视频提示
     * @param videoText 提示
     */
    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    /**
     * 获取视频提示
     * @return 提示
     */
    public String getVideoText() {
        return videoText;
    }

    /**
     * 获取权限列表
     * @return 权限列表
     */
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * 获取视频预览对象bean
     * @return bean
     */
    public PreviewVideoDataBean getPreviewVideo() {
        return previewVideo;
    }

    /**
     * 获取比例
     * @return 比例
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * 设置视频预览bean
     * @param previewVideo bean
     */
    public void setPreviewVideo(PreviewVideoDataBean previewVideo) {
        this.previewVideo = previewVideo;
    }

    /**
     * 获取图片类型
     *
     * @return 图片类型
     */
    public String getPictureType() {
        return pictureType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order field by field; position,
     * titleString and defaultBgImage are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.maxVideoTime);
        parcel.writeFloat(this.ratio);
        parcel.writeString(this.callback);
        parcel.writeString(this.direction);
        parcel.writeStringArray(this.permissions);
        parcel.writeString(this.rationaleText);
        parcel.writeParcelable(this.previewVideo, flags);
        parcel.writeString(this.tipsText);
        parcel.writeString(this.videoText);
        parcel.writeString(this.pictureType);
    }

    public static final Creator<KhDataBean> CREATOR = new Creator<KhDataBean>() {
        @Override
        public KhDataBean createFromParcel(Parcel source) {
            return new KhDataBean(source);
        }

        @Override
        public KhDataBean[] newArray(int size) {
            return new KhDataBean[size];
        }
    };

    protected KhDataBean(Parcel in) {
        this.mediaType = in.readInt();
        this.maxVideoTime = in.readInt();
        this.ratio = in.readFloat();
        this.callback = in.readString();
        this.direction = in.readString();
        this.permissions = in.createStringArray();
        this.rationaleText = in.readString();
        // The nested bean is read with its own class loader so its CREATOR can be found.
        this.previewVideo = in.readParcelable(PreviewVideoDataBean.class.getClassLoader());
        this.tipsText = in.readString();
        this.videoText = in.readString();
        this.pictureType = in.readString();
    }

    /**
     * Skips parsing, so permissions stay null; with TYPE_DEFAULT, createFragment returns
     * RecordVideoFactory and createMediaSource returns ImageSource.
     */
    public KhDataBean() {
        super();
        this.mediaType = TYPE_DEFAULT;
    }

    public static class KhDataArgumentException extends IllegalArgumentException {
        public KhDataArgumentException(String message) {
            super(message);
        }
    }
}
