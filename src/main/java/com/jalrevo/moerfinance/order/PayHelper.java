/*
 * Lets screens buy goods, recharge or query the balance through the in-process PayService, and
 * routes the service's results back to one caller callback per kind. Every request is wrapped as a
 * ServiceCall and handed to withService. withService runs it at once when the service is known, or
 * queues it and binds the service the first time. When the connection arrives, the three result
 * listeners are registered before the queued calls run, so no result is missed. Callbacks live in
 * static fields, so a new request of a kind replaces the previous caller's callback, and each is
 * cleared once answered.
 */
package com.jalrevo.moerfinance.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.i.callback.ActionCallback;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.i.callback.TaskCallback;
import com.jalrevo.moerfinance.pay.BalanceCallback;
import com.jalrevo.moerfinance.pay.BaseLoadGoodsMethod;
import com.jalrevo.moerfinance.pay.GoodsCallback;
import com.jalrevo.moerfinance.pay.OrderListener;
import com.jalrevo.moerfinance.pay.PayService;
import com.jalrevo.moerfinance.pay.PayServiceInterface;
import com.jalrevo.moerfinance.pay.RechargeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用一侧的支付入口：把要买的东西做成订单交给支付服务（PayService），支付页（PayActivity）取走订单，
 * 向服务器取价格与余额并用余额支付；余额不足时转去充值。支付服务把结果广播回来，这里再交给调用者的回调。
 */
public class PayHelper {

    /** 商品类型（订单的 type） */
    private static final String TYPE_ARTICLE_MONTHLY = "6";
    private static final String TYPE_STUDIO = "10";
    private static final String TYPE_COURSE = "13";
    private static final String TYPE_REWARD = "2";
    private static final String TYPE_GROUP = "3";
    private static final String TYPE_GIFT = "4";
    private static final String TYPE_SALON = "11";
    private static final String TYPE_CAMP = "12";

    /**
     * The bound service. It is null before the first connection and after a disconnect, and while
     * it is null every call goes to pendingCalls.
     */
    private static PayServiceInterface service;
    /**
     * True from the bindService call until onServiceConnected, so several calls queued before the
     * connection trigger only one bind.
     */
    private static boolean binding;
    /**
     * Calls made before the service is connected. They run in the order they were added once it
     * connects, and are dropped if the binder has no local interface.
     */
    private static final List<ServiceCall> pendingCalls = new ArrayList<>();

    /**
     * One waiting callback per kind of request. Each is read into a local and set to null before
     * use, so a result reaches its caller at most once.
     */
    private static OrderCallback orderCallback;
    private static ActionCallback rechargeCallback;
    private static TaskCallback balanceCallback;

    /**
     * One request to the service, deferred until a connection exists. Its RemoteException is
     * caught and printed by whoever invokes call.
     */
    private interface ServiceCall {
        void call(PayServiceInterface service) throws RemoteException;
    }

    /**
     * Receives purchase results for the request in flight. It is registered with the service on
     * every connection.
     */
    private static final OrderListener orderListener = new OrderListener.OrderListenerStub() {
        @Override
        public void onOrderReady(Order order) {
            // The callback is taken and the field cleared before calling it. A callback that
            // starts a new payment therefore sets its own callback without it being wiped here.
            OrderCallback callback = orderCallback;
            orderCallback = null;
            if (callback != null) {
                callback.onOrder(order);
            }
        }

        @Override
        public void onOrderError(MoerException exception) {
            // The field is cleared even when the error is null, so a closed pay screen still ends
            // the wait without a report.
            OrderCallback callback = orderCallback;
            orderCallback = null;
            // A null error means the pay screen was closed without paying: nothing to report.
            if (callback != null && exception != null) {
                callback.onError(exception);
            }
        }
    };

    /**
     * Success and failure both go through finishRecharge, so the caller's onFinish learns that the
     * recharge ended but not how.
     */
    private static final RechargeCallback rechargeListener = new RechargeCallback.RechargeCallbackStub() {
        @Override
        public void onRechargeSuccess() {
            finishRecharge();
        }

        @Override
        public void onRechargeFailed() {
            finishRecharge();
        }
    };

    /**
     * Balance results. onRefresh is treated as a failed query and reports a localized message.
     * onBalanceChanged reports success, but the balance string is not passed on.
     */
    private static final BalanceCallback balanceListener = new BalanceCallback.BalanceCallbackStub() {
        @Override
        public void onRefresh() {
            TaskCallback callback = balanceCallback;
            balanceCallback = null;
            if (callback != null) {
                callback.onFailure(getContext().getString(com.jalrevo.moerfinance.R.string.balance_query_failure));
            }
        }

        @Override
        public void onBalanceChanged(String balance) {
            TaskCallback callback = balanceCallback;
            balanceCallback = null;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    /**
     * Shared by every request. It is the only place service is set from a binder and the queue is
     * drained.
     */
    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Reset first, so a later call made while service is null can start a new bind.
            binding = false;
            service = PayServiceInterface.PayServiceInterfaceStub.asInterface(binder);
            // asInterface returns null for a null binder or for one with no local
            // PayServiceInterface. The queued calls are then dropped rather than kept.
            if (service == null) {
                pendingCalls.clear();
                return;
            }
            // The queue is copied and cleared before the calls run, so the loop never iterates a
            // list that a re-entrant call could change.
            List<ServiceCall> calls = new ArrayList<>(pendingCalls);
            pendingCalls.clear();
            try {
                // The listeners are registered before any queued call runs, so the results of
                // those calls reach this class.
                service.registerOrderListener(orderListener);
                service.registerRechargeCallback(rechargeListener);
                service.registerBalanceCallback(balanceListener);
                for (ServiceCall call : calls) {
                    call.call(service);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is dropped. Because binding is already false, the next withService
            // call binds again, and the listeners are registered anew when it connects.
            service = null;
        }
    };

    /** 充值 */
    public static void recharge(ActionCallback callback) {
        // onStart fires right away, even if the bind is still pending.
        rechargeCallback = callback;
        if (callback != null) {
            callback.onStart();
        }
        withService(new ServiceCall() {
            @Override
            public void call(PayServiceInterface service) throws RemoteException {
                service.startRecharge();
            }
        });
    }

    /** 网页中的充值 */
    public static void pay(ActionCallback callback) {
        // Shares the recharge flow and its single callback slot.
        recharge(callback);
    }

    /** 查询余额；结果由支付服务广播回来 */
    public static void queryBalance(TaskCallback callback) {
        // Replaces any earlier caller still waiting on a balance, so only the latest callback is
        // answered.
        balanceCallback = callback;
        withService(new ServiceCall() {
            @Override
            public void call(PayServiceInterface service) throws RemoteException {
                service.queryBalance();
            }
        });
    }

    /** 打赏等已填好金额的订单 */
    public static void pay(Order order, OrderCallback callback) {
        // Missing fields are filled in. Type defaults to reward, goods id to the origin id, and
        // business id to getTo, so an order built elsewhere with only those fields set still
        // carries all three.
        if (order.getType() == null) {
            order.setType(TYPE_REWARD);
        }
        if (order.getGoodsId() == null) {
            order.setGoodsId(order.getOriginId());
        }
        if (order.getBusinessId() == null) {
            order.setBusinessId(order.getTo());
        }
        startPay(order, callback);
    }

    /** 月度服务：serviceId 为服务，price 为所选的价格 */
    public static void pay(String serviceId, String price, OrderCallback callback) {
        // The service id serves as both goods id and business id, and the description stays null.
        startPay(createOrder(TYPE_ARTICLE_MONTHLY, serviceId, serviceId, price, null), callback);
    }

    /** 训练营 */
    public static void pay(String campId, OrderCallback callback) {
        purchase(campId, callback);
    }

    public static void purchase(String campId, OrderCallback callback) {
        startPay(createOrder(TYPE_CAMP, campId, campId, null, null), callback);
    }

    /** 工作室的月度服务 */
    public static void purchase(String groupId, String masterName, String studioId, OrderCallback callback) {
        // The studio is the goods and the group is the business id, and the master's name travels
        // as the order description.
        startPay(createOrder(TYPE_STUDIO, studioId, groupId, null, masterName), callback);
    }

    public static void payForGroup(String groupId, String durationCode, OrderCallback callback) {
        // For a group, the duration code goes into the business id slot instead of the group id.
        startPay(createOrder(TYPE_GROUP, groupId, durationCode, null, null), callback);
    }

    public static void buySalon(String salonId, OrderCallback callback) {
        startPay(createOrder(TYPE_SALON, salonId, salonId, null, null), callback);
    }

    public static void buyCourse(String courseId, OrderCallback callback) {
        startPay(createOrder(TYPE_COURSE, courseId, courseId, null, null), callback);
    }

    public static void buyMonthlyPacket(String articleId, String price, OrderCallback callback) {
        startPay(createOrder(TYPE_ARTICLE_MONTHLY, articleId, articleId, price, null), callback);
    }

    public static void payGift(String groupId, String giftId, OrderCallback callback) {
        // The gift is the goods and the group is the business id.
        startPay(createOrder(TYPE_GIFT, giftId, groupId, null, null), callback);
    }

    /** 微信支付回报支付成功 */
    public static void onPaySuccess() {
        // Like any other call, this binds first if needed and waits in the queue until the
        // connection arrives.
        withService(new ServiceCall() {
            @Override
            public void call(PayServiceInterface service) throws RemoteException {
                service.sendPayResult();
            }
        });
    }

    /**
     * Amount and description may be null. The goods and business ids set here are what the pay
     * screen receives through onGoodsLoaded.
     */
    private static Order createOrder(String type, String goodsId, String businessId, String amount, String description) {
        Order order = new Order();
        order.setType(type);
        order.setGoodsId(goodsId);
        order.setBusinessId(businessId);
        order.setAmount(amount);
        order.setDescription(description);
        return order;
    }

    /**
     * The callback is set before the call is run or queued, so a result arriving right after the
     * call finds it.
     */
    private static void startPay(final Order order, OrderCallback callback) {
        orderCallback = callback;
        withService(new ServiceCall() {
            @Override
            public void call(PayServiceInterface service) throws RemoteException {
                // The service gets a loader, not the order. The pay screen first supplies a
                // GoodsCallback through loadGoods, then asks through onLoadRequested, and only
                // then is the order handed to it.
                service.startPay(new BaseLoadGoodsMethod.BaseLoadGoodsMethodStub() {
                    private GoodsCallback goodsCallback;

                    @Override
                    public void onLoadRequested() throws RemoteException {
                        // If loading is requested before loadGoods has supplied a callback, the
                        // request is ignored and the order is not sent.
                        if (goodsCallback != null) {
                            goodsCallback.onGoodsLoaded(order);
                        }
                    }

                    @Override
                    public void loadGoods(GoodsCallback callback) {
                        goodsCallback = callback;
                    }

                    @Override
                    public IBinder asBinder() {
                        return this;
                    }
                });
            }
        });
    }

    /**
     * The slot is cleared before onFinish, so a new recharge started from onFinish keeps its own
     * callback.
     */
    private static void finishRecharge() {
        ActionCallback callback = rechargeCallback;
        rechargeCallback = null;
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Example: three calls made before any connection add three queue entries, but only the first
     * calls bindService; all three run in order in onServiceConnected.
     */
    private static void withService(ServiceCall call) {
        if (service != null) {
            try {
                call.call(service);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        pendingCalls.add(call);
        if (!binding) {
            binding = true;
            Context context = getContext();
            // getContext must already return a Context. Without OrderMessageManager.init having
            // run, this line throws a NullPointerException.
            context.bindService(new Intent(context, PayService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private static Context getContext() {
        return OrderMessageManager.getInstance().getContext();
    }
}
