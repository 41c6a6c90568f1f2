/*
 * Maps numeric server and client error codes to Chinese messages for the user. The map is filled
 * once in a static block when the class is initialised. getErrorMessage looks a code up there
 * first. A caller's default text is used only for codes missing from the map, and a generic
 * failure text is used when that default is also empty.
 */
package com.jalrevo.moerfinance.core.exception;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodes {

    // 一般错误
    public static final int NETWORK_ERROR = -1;
    public static final int DATA_FETCH_ERROR = -2;
    public static final int DATA_FETCH_FAILED = -3;
    /**
     * Equals 1010015, so getErrorMessage returns the "not logged in or login expired" text for it.
     */
    public static final int NOT_LOGGED_IN = 1010015;
    /**
     * ERROR_1003, ERROR_1020001 and ERROR_1001 have no map entry. For them, getErrorMessage always
     * returns the caller's default or the generic fallback.
     */
    public static final int ERROR_1003 = 1003;
    public static final int NO_MORE_DATA = -4;

    public static final int ERROR_1020001 = 1020001;

    /**
     * These two constants equal the keys 1010011 and 1010010 below, so their messages come from
     * the map.
     */
    public static final int NICKNAME_FORMAT_INVALID = 1010011;
    public static final int NICKNAME_DUPLICATE = 1010010;
    public static final int ERROR_1001 = 1001;

    /**
     * Plain message strings; they are not keys in the map.
     */
    public static final String EMPTY_MESSAGE = "消息为空";
    public static final String NO_ASSOCIATED_GROUP = "没有关联群组";
    /**
     * Keys are error codes and values are display text. Its only entries come from the static
     * block below.
     */
    protected static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        // 一般错误
        MESSAGES.put(NETWORK_ERROR, "网络异常");
        MESSAGES.put(DATA_FETCH_ERROR, "数据获取异常");
        MESSAGES.put(DATA_FETCH_FAILED, "数据获取失败");
        MESSAGES.put(NO_MORE_DATA, "没有更多数据了");

        // 搜索
        MESSAGES.put(1000001, "搜索关键词为空");
        MESSAGES.put(1000002, "搜索服务未知错误");

        // 登录（和注册）
        MESSAGES.put(1010398, "用户名或密码错误！");
        MESSAGES.put(1010001, "账号未注册");
        MESSAGES.put(1010002, "昵称格式不正确");
        MESSAGES.put(1010003, "验证码错误");
        MESSAGES.put(1010004, "账号未注册");
        MESSAGES.put(1010005, "账号未激活");
        MESSAGES.put(1010006, "用户名格式错误");
        MESSAGES.put(1010007, "手机号已注册");
        MESSAGES.put(1011805, "手机号已注册");
        MESSAGES.put(1010008, "用户名重复");
        MESSAGES.put(1010009, "账号未登录");
        MESSAGES.put(1010010, "昵称重复");
        MESSAGES.put(1010011, "昵称格式不正确");
        MESSAGES.put(1010012, "短信验证码错误");
        MESSAGES.put(1010013, "密码错误");
        MESSAGES.put(1010014, "该昵称不可用");
        MESSAGES.put(1010015, "用户未登录或者登录失效");
        MESSAGES.put(1010202, "该订单已经关闭");
        MESSAGES.put(1010301,"登录密码错误");
        MESSAGES.put(1010302,"登录密码为空");
        // This second put for 1010398 replaces the value set earlier, so lookups of that code
        // return this text.
        MESSAGES.put(1010398,"登录密码错误");

        MESSAGES.put(1010905, "旧密码错误");
        MESSAGES.put(1010101, "注册密码为空");
        MESSAGES.put(1010102, "注册手机号有误");
        MESSAGES.put(1010103, "注册失败");

        // 点赞
        MESSAGES.put(1010090, "已赞过");
        MESSAGES.put(1010091, "未赞过");

        MESSAGES.put(1010096, "评论内容不少于5个字");
        MESSAGES.put(1010097, "评论内容不多于1000字");
        // 未知错误
        MESSAGES.put(1010099, "未知错误");

        // 第三方登录
        MESSAGES.put(1010050, "第三方登录失败");
        // Codes 1010050 to 1010054 all share one message, so the text alone cannot tell them
        // apart.
        MESSAGES.put(1010051, "第三方登录失败");
        MESSAGES.put(1010052, "第三方登录失败");
        MESSAGES.put(1010053, "第三方登录失败");
        MESSAGES.put(1010054, "第三方登录失败");

        // 发现
        MESSAGES.put(1010061, "文章列表为空");
        MESSAGES.put(1010062, "未获取到热门撰稿人信息");

        // 个人信息
        MESSAGES.put(1010060, "昵称为空");

        // 组合
        MESSAGES.put(1010074, "您还未没有创建组合");

        // 意见反馈
        MESSAGES.put(1000011, "建议内容或联系人为空");
        MESSAGES.put(1000100, "意见内容超过1000字");
        MESSAGES.put(1000010, "服务端错误，意见提交失败");

        // 判断组合名字是否存在
        MESSAGES.put(1010082, "组合名字重复");

        // 收藏文章
        MESSAGES.put(1010092, "没有文章，无法收藏");
        MESSAGES.put(1010094, "未收藏");

        //删除我的草稿
        MESSAGES.put(1014098,"无法删除");

        //删除已购买的文章
        MESSAGES.put(1014099,"请先购买文章");

        // 我要提问相关
        MESSAGES.put(1030001, "只能显示排行榜的前50个");
        MESSAGES.put(1030002, "标题不能为空");
        MESSAGES.put(1030003, "标题结尾必须为?号");
        MESSAGES.put(1030004, "标题长度限制为4-50字");
        MESSAGES.put(1030005, "问题描述必须在10000字以内");
        MESSAGES.put(1030006, "请至少关联一个话题");
        MESSAGES.put(1030007, "关联话题最多为5个");
        MESSAGES.put(1030008, "保存问题失败");
        MESSAGES.put(1030009, "自己不能邀请自己");
        MESSAGES.put(1030010, "邀请人不要超过10个");
        MESSAGES.put(1030011, "关注失败");
        MESSAGES.put(1030012, "取消关注失败");
        MESSAGES.put(1030013, "操作失败");
        MESSAGES.put(1030014, "该问题已回答过");
        MESSAGES.put(1030015, "发表评论失败");
        MESSAGES.put(1030016, "举报失败");
        MESSAGES.put(1030020, "已回答过该问题");
        MESSAGES.put(1030021, "问题不存在或者已经删除");
        MESSAGES.put(1030022, "回答不存在或者已经删除");
        // Lookup matches the exact int, so 10300141 and 1030014 are separate entries with
        // different text.
        MESSAGES.put(10300141, "参数错误");

        MESSAGES.put(10300140, "文章没有关联股票");

        //我的专栏
        MESSAGES.put(10300160, "参数错误");
        MESSAGES.put(10300161, "文章不存在");
        MESSAGES.put(10300162, "这不是你的文章");
        MESSAGES.put(10300163, "操作失败");

        //我的专栏：选择股票页面
        MESSAGES.put(1010085, "请输入正确的股票代码");

        //帖子或者评论或者用户的举报错误码
        MESSAGES.put(10203040, "举报原因不能为空");
        MESSAGES.put(10203041, "举报失败");
        MESSAGES.put(10203042, "不能举报自己");
        MESSAGES.put(10203043, "举报目标被删除");
        MESSAGES.put(10203044, "非法操作");
        MESSAGES.put(10203045, "不能重复举报");

        // 我的草稿错误码
        MESSAGES.put(1014010, "文章出错了");
        // 作者不能修改昵称
        MESSAGES.put(1210001, "撰稿人不能修改昵称");
    }

    /**
     * Example: code 1010013 with default "x" returns 密码错误 from the map. Code 1003 with default
     * "服务器忙" returns 服务器忙. Code 1003 with a default that counts as empty returns 操作失败.
     */
    public static String getErrorMessage(int code, String defaultMessage) {

        String retMessage;
        // Both branches consult the map first. The default only decides what an unknown code falls
        // back to.
        if (TextViewUtils.isEmptyOrNull(defaultMessage)) {
            if (MESSAGES.containsKey(code)) {
                // Every stored value is a literal, so a code found by containsKey never yields
                // null here.
                retMessage = MESSAGES.get(code);
            }else {
                // Used only when the code is unknown and no usable default was given.
                retMessage = "操作失败";
            }
        } else {
            if (MESSAGES.containsKey(code)) {
                retMessage = MESSAGES.get(code);
            }else {
                retMessage = defaultMessage;
            }
        }
        return retMessage;
    }

}
