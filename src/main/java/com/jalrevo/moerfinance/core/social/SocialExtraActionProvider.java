/*
 * Supplies the extra action buttons for social comments. A bit mask selects which of five prebuilt
 * SocialExtraAction entries to return. The singleton constructor fills a static list through the
 * create methods, in the same order as the actionFlags array. getActions walks the two arrays in
 * step, so it only works after getInstance has run the constructor once.
 */
package com.jalrevo.moerfinance.core.social;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.i.channel.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供社交模块评论额外的操作按钮信息。
 */
public class SocialExtraActionProvider implements ChannelRepository {

    /**
     * The volatile field and double-checked locking in getInstance ensure the constructor, and so
     * the filling of the static list, runs only once.
     */
    private static volatile SocialExtraActionProvider instance;

    /**
     * Order must match the order of actions.add calls in the constructor; getActions pairs the
     * two lists by index.
     */
    private static final int[] actionFlags = new int[]{SocialExtraActions.ACTION_BLACKLIST,
            SocialExtraActions.ACTION_REMOVE_BLACKLIST,
            SocialExtraActions.ACTION_REPORT,
            SocialExtraActions.ACTION_CLOSE_COMMENT,
            SocialExtraActions.ACTION_OPEN_COMMENT};

    /**
     * Static, but filled by the private constructor, so it is empty until getInstance has been
     * called.
     */
    private static final List<SocialExtraAction> actions = new ArrayList<>();

    /**
     * Each add must stay in the same position as its flag in actionFlags, or getActions will
     * return the wrong button for a bit.
     */
    private SocialExtraActionProvider() {
        actions.add(createBlacklistAction());
        actions.add(createRemoveBlacklistAction());
        actions.add(createReportAction());
        actions.add(createCloseCommentAction());
        actions.add(createOpenCommentAction());
    }

    public static SocialExtraActionProvider getInstance() {
        if (instance == null) {
            synchronized (SocialExtraActionProvider.class) {
                if (instance == null) {
                    instance = new SocialExtraActionProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定 actions 的额外操作列表。需要展示的表项通过 flag 之间的位运算来生成。
     *
     * @param actions 额外操作的位掩码，每一个位代表一种事件。对应按位与得到事件的标志，0表示不选择。
     */
    @Override
    public List<SocialExtraAction> getActions(int actions) {
        // A flag is selected when all of its bits are set in the mask. For example,
        // ACTION_BLACKLIST | ACTION_REPORT = 8192 + 32768 = 40960 selects indexes 0 and 2, giving
        // the blacklist and report entries. A mask of 0 gives an empty list. The result always
        // follows actionFlags order, whatever order the bits were combined in.
        List<SocialExtraAction> actionList = new ArrayList<>();
        for (int i = 0; i < actionFlags.length; ++i) {
            if ((actionFlags[i] & actions) == actionFlags[i]) {
                // The stored objects are returned, not copies, so changing a returned item changes
                // it for every later caller.
                actionList.add(SocialExtraActionProvider.actions.get(i));
            }
        }
        return actionList;
    }

    /**
     * Each create method builds a new object on every call, so only the constructor's five
     * instances are shared through getActions.
     */
    @Override
    public SocialExtraAction createBlacklistAction() {
        SocialExtraAction item = new SocialExtraAction();
        item.setIconRes(R.drawable.blacklist);
        item.setTitleRes(R.string.add_to_blacklist);
        item.setActionId(R.id.social_extra_action_blacklist);
        return item;
    }

    @Override
    public SocialExtraAction createRemoveBlacklistAction() {
        SocialExtraAction item = new SocialExtraAction();
        // This reuses the blacklist icon; only the title and id differ from the add action.
        item.setIconRes(R.drawable.blacklist);
        item.setTitleRes(R.string.remove_from_blacklist);
        item.setActionId(R.id.social_extra_action_remove_blacklist);

        return item;
    }

    @Override
    public SocialExtraAction createReportAction() {
        SocialExtraAction item = new SocialExtraAction();
        item.setIconRes(R.drawable.report);
        item.setTitleRes(R.string.common_report);
        item.setActionId(R.id.social_extra_action_report);
        return item;

    }

    @Override
    public SocialExtraAction createCloseCommentAction() {
        SocialExtraAction item = new SocialExtraAction();
        item.setIconRes(R.drawable.close_comment);
        item.setTitleRes(R.string.close_comment);
        item.setActionId(R.id.social_extra_action_close_comment);
        return item;
    }

    @Override
    public SocialExtraAction createOpenCommentAction() {
        SocialExtraAction item = new SocialExtraAction();
        item.setIconRes(R.drawable.open_comment);
        item.setTitleRes(R.string.open_comment);
        item.setActionId(R.id.social_extra_action_open_comment);
        return item;
    }
}
