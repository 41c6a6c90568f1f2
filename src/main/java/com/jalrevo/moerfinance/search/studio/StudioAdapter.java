/*
 * Lists live-room search results, either rooms or room messages depending on listType, under a
 * head row with the room count and an optional footer row. The static type codes work out to head
 * 2, studio 3, message 4 and footer 5, while listType uses TYPE_DEFAULT 1 for rooms and
 * TYPE_CONTENT 2 for messages. getItemCount stores the current list size in listSize, which
 * getItemViewType then uses to place the footer, so the count must be taken before view types are
 * asked for. Row binding is handed to StudioHolder and StudioMessageHolder, and each of them
 * handles its own clicks.
 */
package com.jalrevo.moerfinance.search.studio;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.entity.LiveMessageEntity;
import com.jalrevo.moerfinance.search.entity.LiveRoomEntity;
import com.jalrevo.moerfinance.search.holder.FooterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索直播间页面adapter
 */
public class StudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /** 默认每种类型占1项 */
    private static final int DEFAULT_VALUE = 1;

    /** 显示直播间 */
    public static final int TYPE_DEFAULT = 1;
    /** 显示直播间动态内容 */
    public static final int TYPE_CONTENT = 2;
    /** 头部View占1项 */
    protected static int headerCount = DEFAULT_VALUE;
    /** 头部View显示直播间数量 */
    protected static int TYPE_HEAD = DEFAULT_VALUE + headerCount;
    /** 直播间 */
    protected static int TYPE_STUDIO = TYPE_HEAD + headerCount;
    /** 直播间留言 */
    private static int TYPE_MESSAGE = TYPE_STUDIO + DEFAULT_VALUE;
    /** Footer占一项 */
    private static int footerCount = DEFAULT_VALUE;
    /** Footer类型 */
    private static int TYPE_FOOTER = TYPE_MESSAGE + footerCount;

    /** 上下文 */
    private Context context;
    /** 点击事件 */
    private OnItemClickListener itemClickListener = null;
    /** 直播间数量 */
    private int studioCount = 0;
    /** 直播间列表 */
    private List<LiveRoomEntity.ResultBean.ListBean> roomList = new ArrayList<>();
    /** 直播间动态列表 */
    private List<LiveMessageEntity.ResultBean.ListBean> messageList = new ArrayList<>();
    /** 当前列表类型 */
    private int listType;
    /** 当前列表数据条数 */
    private int listSize;
    /** 是否显示footer */
    private boolean hasFooter;


    public StudioAdapter(Context context, int listType, List<LiveRoomEntity.ResultBean.ListBean> roomList,
                         List<LiveMessageEntity.ResultBean.ListBean> messageList,int studioCount,boolean hasFooter) {
        this.context = context;
        this.listType = listType;
        this.hasFooter = hasFooter;
        // Only one list is copied: when roomList is non-null, messageList is ignored even if it is
        // also given.
        if (roomList != null) {
            this.roomList.addAll(roomList);
        } else if (messageList != null) {
            this.messageList.addAll(messageList);
        }
        this.studioCount = studioCount;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // The head reuses the stock head layout. It is inflated without a parent, so its root
            // layout params are not taken from the RecyclerView.
            return new StudioHeadHolder(View.inflate(context, R.layout.relate_stock_head, null));
        } else if (viewType == TYPE_STUDIO) {
            return new StudioHolder(View.inflate(context, R.layout.search_list_studio_item, null));
        } else if (viewType == TYPE_MESSAGE) {
            return new StudioMessageHolder(View.inflate(context, R.layout.search_list_studio_message_item, null));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(View.inflate(context, R.layout.search_footer, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row, head and footer included, stores listType under the live_type key.
        holder.itemView.setTag(R.id.live_type, listType);
        if (holder instanceof StudioHeadHolder) {
            StudioHeadHolder headHolder = (StudioHeadHolder) holder;
            headHolder.countView.setText(String.format(context.getResources().getString(R.string.studio_count), studioCount));
        } else if (holder instanceof StudioHolder) {
            StudioHolder studioHolder = (StudioHolder) holder;
            // Adapter position minus the single head row gives the list index. The holder gets a
            // null listener and handles its own clicks.
            studioHolder.bind(position - 1, roomList.get(position - 1), null);
        } else if (holder instanceof StudioMessageHolder) {
            StudioMessageHolder messageHolder = (StudioMessageHolder) holder;
            messageHolder.bind(position - 1, messageList.get(position - 1), null);
        }else if(holder instanceof FooterHolder){
            ((FooterHolder) holder).setType(2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (listSize >= 3 && position == headerCount + listSize 
        + footerCount - 1) {
            // Reached when at least 3 items exist and position is the last one. With 5 items, 1 +
            // 5 + 1 - 1 = 6, so positions 1 to 5 are items and position 6 is the footer.
            return TYPE_FOOTER;
        } else if(listType == 1){
            return TYPE_STUDIO;
        } else if (listType == 2) {
            return TYPE_MESSAGE;
        }
        // A listType other than 1 or 2 falls back to the position itself as the view type.
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Rooms are counted when listType is 1, and any other value counts messages.
        if(listType == 1){
            // Cached for getItemViewType, which needs the size to locate the footer.
            listSize = roomList.size();
            // A footer row is added only if hasFooter is set and there are at least 3 items. For
            // example, 5 rooms give 5 + 1 + 1 = 7 rows, and 2 rooms give 2 + 1 = 3.
            if(hasFooter && roomList.size()>=3){
                count = roomList.size() + headerCount +footerCount;
            } else if (roomList.size() == 0) {
                // An empty list yields 0 rows, so even the head is hidden.
                return count;
            }else{
                count = roomList.size() + headerCount;
            }
        }else{
            listSize = messageList.size();
            if(hasFooter && messageList.size()>=3){
                count = messageList.size() + headerCount +footerCount;
            }else if(messageList.size()  == 0){
                return count;
            }else{
                count = messageList.size() + headerCount;
            }
        }
      return count;
    }

    @Override
    public void onClick(View v) {
        if(itemClickListener != null) {
            // Forwards the view and its Integer tag to the registered listener, if one is set.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 设置监听器
     * @param itemClickListener 监听器
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


   class StudioHeadHolder extends RecyclerView.ViewHolder {
       /** 直播间数量 */
        private TextView countView;
        public StudioHeadHolder(View itemView) {
            super(itemView);
            // The count text goes into the view with id stock_name in the shared head layout.
            countView = itemView.findViewById(R.id.stock_name);
        }

    }

}
