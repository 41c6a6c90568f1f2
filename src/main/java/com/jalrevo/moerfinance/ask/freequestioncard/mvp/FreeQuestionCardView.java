/*
 * Builds the free question card list and decides how each card looks and what a tap on it does.
 * FreeQuestionCardView owns the presenter and a PullToRefreshListView with pull-to-refresh turned
 * off, and showCards copies each loaded list into CardAdapter. The adapter binds rows through
 * CardViewHolder, with bindButtonState choosing labels, colors and button opacity from hasGrab and
 * stock. A tap on a card's button stores that card as selectedAnswerer, then opens the ask screen,
 * asks for login and launches the answerer list, or shows a toast.
 */
package com.jalrevo.moerfinance.ask.freequestioncard.mvp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.ask.freequestioncard.FreeQuestionCardContract;
import com.jalrevo.moerfinance.ask.freequestioncard.model.FreeQuestionCardResponse;
import com.jalrevo.moerfinance.ask.questionandanswererlist.AnswererListLauncher;
import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.AskHelper;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.parser.AskRemoteApi;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list screen. The presenter is created in initialize, the list is built in onInitView, and
 * cards reload on every onResume.
 */
public class FreeQuestionCardView extends BaseViewGroup<FreeQuestionCardContract.Presenter> implements FreeQuestionCardContract.View2 {
    //内容父控件
    private FrameLayout cardContainer;
    //列表
    private PullToRefreshListView listView;
    //适配器
    private CardAdapter adapter;
    //重新加载数据
    private View.OnClickListener reloadClickListener = view -> loadCards();

    public FreeQuestionCardView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        // A new AskRemoteApi is created for this view. The presenter's loadCards does nothing
        // while its presenterView is null, so this view has to be attached before any load.
        presenter = new FreeQuestionCardPresenter(new AskRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.free_question_card;
    }

    @Override
    public void onInitView() {
        cardContainer = (FrameLayout) getRootView2().findViewById(R.id.card_container);

        // The list is created in code rather than inflated; dividers are removed and the selector
        // is made transparent, so rows show only their own layout.
        listView = new PullToRefreshListView(getContext2());
        ListView actualListView = listView.getRefreshableView();
        actualListView.setDividerHeight(0);
        actualListView.setSelector(R.color.TRANSPARENT);

        cardContainer.addView(listView);

        listView.setAdapter(adapter);
        // With pull-to-refresh off, cards reload only through onResume and reloadClickListener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter must exist before showCards runs, because showCards calls adapter.setItems
        // directly.
        adapter = new CardAdapter(getContext2());
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    private void loadCards() {
        presenter.loadCards();
    }

    @Override
    public void showCards(FreeQuestionCardResponse response) {
        // A null list is ignored and the previous cards stay visible, while an empty list clears
        // the rows.
        adapter.setItems(response.getItems());
    }

    public class CardAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<FreeQuestionCardResponse.QuestionCard> items = new ArrayList<>();
        private LimitFreeAnswerer selectedAnswerer;

        public CardAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public FreeQuestionCardResponse.QuestionCard getItemAt(int variable) {
            return items.get(variable);
        }

        /**
         * Copies into the adapter's own list instead of keeping the caller's reference, so later
         * changes to the response list do not reach the adapter until setItems is called again.
         */
        public void setItems(List<FreeQuestionCardResponse.QuestionCard> items) {
            if(items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FreeQuestionCardResponse.QuestionCard item = getItemAt(position);

            CardViewHolder holder ;
            // Rows are recycled: a view is inflated and its holder stored as the tag only when
            // convertView is null, otherwise the stored holder is reused, so bindItem must set
            // every view it touches.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.free_question_card_item, null, false);
                holder = new CardViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            bindItem(item, holder);

            return convertView;
        }

        private void bindItem(FreeQuestionCardResponse.QuestionCard item, CardViewHolder holder) {
            // Button state is bound first; every other field is set on each bind, so a recycled
            // row does not keep the previous card's text or image.
            bindButtonState(item.getHasGrab(), item.getStock(), holder);
            ImageLoader.displayImage(item.getUserPortrait(), holder.portraitView);
            // The level is passed as a string; for example, level 3 becomes "3".
            UserUtil.setVipIcon(String.valueOf(item.getUserLevel()), holder.userTypeView);
            holder.nameView.setText(item.getUserName());
            holder.countView.setText(getContext2().getResources().getString(R.string.question_and_praise_count, item.getAnswerCount(),
                    item.getAnswerPraiseCount()));
            holder.titleView.setText(item.getAuthorDescription());
            // One shared listener serves every row and reads the card back from the button's tag,
            // so the tag is overwritten on each bind.
            holder.actionView.setOnClickListener(buttonClickListener);
            holder.actionView.setTag(item);
        }

        private int getColor(int colorId) {
            return getContext2().getResources().getColor(colorId);
        }

        private String getString(int id) {
            return getContext2().getResources().getString(id);
        }

        /**
         * Makes two separate choices. hasSurplusTicket picks how numberView is laid out: centered
         * on the surplus background, or aligned right with gap_10 right padding on the none
         * background. Then hasGrab and stock pick its text and color, plus the button's label and
         * opacity.
         */
        private void bindButtonState(boolean hasGrab, int stock, CardViewHolder holder) {
            //判断底部信息展示
            if(hasSurplusTicket(hasGrab, stock)) {
                holder.numberView.setGravity(Gravity.CENTER);
                holder.numberView.setBackgroundResource(R.drawable.free_question_card_surplus_ticket_bg);
            } else {
                holder.numberView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                int paddingRight = (int)getContext2().getResources().getDimension(R.dimen.gap_10);
                holder.numberView.setPadding(0, 0, paddingRight, 0);
                holder.numberView.setBackgroundResource(R.drawable.free_question_card_none_ticket_bg);
            }

            //如果已经领取
            if(hasGrab) {
                // Once a card is grabbed, stock is ignored and the button becomes a full-opacity
                // ask action.
                holder.numberView.setText(R.string.already_received);
                holder.numberView.setTextColor(getColor(R.color.color_879193));
                holder.actionView.setText(getString(R.string.to_ask_questions));
                holder.actionView.setAlpha((float)1);
            } else {
                //设置开抢颜色
                holder.actionView.setText(getString(R.string.get_it_right_now));
                //剩余次数>0
                if(stock > 0){
                    // Example: stock 3 with hasGrab false fills card_residue_number with 3, in
                    // white on the surplus background, with the button fully opaque.
                    holder.numberView.setText(getContext2().getResources().getString(R.string.card_residue_number, stock));
                    holder.numberView.setTextColor(getColor(R.color.WHITE));
                    holder.actionView.setAlpha(1);
                } else {
                    // Stock of 0 or less with nothing grabbed shows the finished label in grey and
                    // dims the button to 0.4 alpha; the button still gets the click listener,
                    // which shows the none_of_card toast.
                    holder.numberView.setText(R.string.timed_finish);
                        holder.numberView.setTextColor(getColor(R.color.color_879193));
                        holder.actionView.setAlpha((float)0.4);
                }
            }
        }

        /**
         * True only for a card that is not yet grabbed and has stock above 0; hasGrab true with
         * stock 5 gives false.
         */
        public boolean hasSurplusTicket(boolean hasGrab, int stock) {
            return !hasGrab && stock > 0;
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so an id refers to whatever card sits at that
            // position after a reload.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * Passed to AnswererListLauncher as the claim confirmation; it opens the ask screen for
         * selectedAnswerer and returns true.
         */
        private ConfirmDialog.ConfirmClickListener claimGate = () -> performClaim();

        private boolean performClaim() {
            launchAnswerer();
            return true;
        }

        /**
         * Does nothing until a card button has been tapped, because selectedAnswerer is set only
         * in buttonClickListener; it then passes the answerer's id and the answerer built from
         * that card.
         */
        public void launchAnswerer() {
            if(selectedAnswerer != null) {
                AskHelper.startAskActivity(getContext2(), selectedAnswerer.getAnswerer().getId(),
                        selectedAnswerer.getAnswerer());
            }
        }

        /**
         * Passed to AnswererListLauncher as the item listener; the clicked view is not inspected,
         * so every click opens the ask screen for selectedAnswerer.
         */
        private View.OnClickListener itemClickListener = view -> onButtonClick(view);

        private void onButtonClick(View v) {
            launchAnswerer();
        }

        private View.OnClickListener buttonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // bindItem sets a card as the tag of every action button, so this only skips views
                // that carry none.
                if(v.getTag() == null) return;

                FreeQuestionCardResponse.QuestionCard card = (FreeQuestionCardResponse.QuestionCard)v.getTag();
                // Stored on the adapter before branching, because launchAnswerer, claimGate and
                // itemClickListener run later from other callbacks and must act on this card.
                selectedAnswerer = toLimitFreeAnswerer(card);

                // Three outcomes: an already grabbed card opens the ask screen, a card with stock
                // above 0 needs login and then opens the answerer list, and any other card shows a
                // toast.
                if(card.getHasGrab()) {
                    launchAnswerer();
                } else {
                    if(card.getStock() > 0) {
                        // Login is needed only to claim a new card; the answerer list opens after
                        // a successful login, and a failed login does nothing.
                        UserUtil.ensureLogin(getContext2(), new AccountManager.AccountListener() {
                            @Override
                            public void onLoginSuccess() {
                                // Passes the selected answerer with this adapter's handlers and
                                // the view's reloadClickListener, which calls loadCards.
                                AnswererListLauncher.launch(getContext2(), selectedAnswerer, itemClickListener,
                                        loginGate, claimGate, reloadClickListener);
                            }

                            @Override
                            public void onLoginFailure() {

                            }
                        });

                    } else {
                        ToastUtil.showShortToast(R.string.none_of_card);
                    }
                }
            }

            // Copies stock as the free count and the card's user id, and attaches an Answerer
            // filled from the same card.
            private LimitFreeAnswerer toLimitFreeAnswerer(FreeQuestionCardResponse.QuestionCard card) {
                LimitFreeAnswerer tiny = new LimitFreeAnswerer();
                tiny.setFreeCount(card.getStock());
                tiny.setUserId(card.getUserId());

                tiny.setAnswerer(fillAnswerer(card, new Answerer()));

                return tiny;
            }

            public Answerer fillAnswerer(FreeQuestionCardResponse.QuestionCard card, Answerer answerer) {
                // A null answerer is replaced with a new one, so callers may pass null;
                // toLimitFreeAnswerer always passes a fresh instance.
                if (null == answerer) {
                    answerer = new Answerer();
                }
                answerer.setId(card.getUserId()); //id
                answerer.setName(card.getUserName()); //用户名
                // Numeric fields are stored as strings; user level 5, answer count 12 and isFree 1
                // become "5", "12" and "1".
                answerer.setUserLevel(String.valueOf(card.getUserLevel()));//用户等级
                answerer.setDescription(card.getAuthorDescription()); //作者简介
                answerer.setAnswerCount(String.valueOf(card.getAnswerCount()));//回答数量
                answerer.setPraiseCount(String.valueOf(card.getAnswerPraiseCount()));//回答点赞数量
                answerer.setPortrait(card.getUserPortrait());//图片信息
                answerer.setPrice(card.getPrice());//价格
                answerer.setIsFree(String.valueOf(card.getIsFree()));//是否免费

                return answerer;
            }
        };

        private ConfirmDialog.ConfirmClickListener loginGate = new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Returns true and does nothing else.
                return true;
            }
        };
    }

    public class CardViewHolder {
        //外容器
        public LinearLayout container;
        //头像
        public ImageView portraitView;
        //用户等级
        public ImageView userTypeView;
        //名称
        public TextView nameView;
        //回答数和点赞个数
        public TextView countView;
        //标题
        public TextView titleView;
        //按钮
        public TextView actionView;
        //卡片数目
        public TextView numberView;

        /**
         * Looks up each child once per inflated row; an id missing from free_question_card_item
         * leaves the matching field null.
         */
        public CardViewHolder(View itemView) {
            container = itemView.findViewById(R.id.card_container);
            portraitView = itemView.findViewById(R.id.answerer_portrait);
            userTypeView = itemView.findViewById(R.id.user_type);
            nameView = itemView.findViewById(R.id.answerer_name);
            countView = itemView.findViewById(R.id.question_and_praise_count);
            titleView = itemView.findViewById(R.id.title);
            actionView = itemView.findViewById(R.id.get_free_question_card);
            numberView = itemView.findViewById(R.id.number);
        }
    }
}
