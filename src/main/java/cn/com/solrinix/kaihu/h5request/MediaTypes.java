/*
 * Integer codes for the kinds of capture a request can ask for, plus the accessor the request bean
 * implements.
 */
package cn.com.solrinix.kaihu.h5request;

public interface MediaTypes
{
    /**
     * 照片
     */
    int TYPE_PICTURE = 0;

    int TYPE_SLOT_1 = 1;

    int TYPE_SLOT_2 = 2;

    int TYPE_SLOT_3 = 3;

    /**
     * 视频
     */
    int TYPE_VIDEO = 4;

    /**
     * 旧视频
     */
    int TYPE_VIDEO_OLD =5;
    /**
     * 默认值
     */
    int TYPE_DEFAULT = 6;

    /**
     * 获取数据类型
     * @return 媒体类型
     */
    int getMediaType();
}
