/*
 * Runs a WeChat app payment in two stages. startPayment stores the order fields and starts
 * GetPrepayIdTask, which on a worker thread builds a signed XML order, posts it to the prepay URL
 * and parses the XML reply into a map. On the UI thread, handlePrepayResult keeps that map in
 * prepayResult, fills and signs payReq from it, then sends payReq through the WeChat API. Both
 * signatures join the parameters as key=value& in list order, add the API key and return the
 * uppercased Md5Utils digest.
 */
package com.jalrevo.moerfinance.pay.wxpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Xml;

import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.pay.wxpay.model.NameValue;
import com.jalrevo.moerfinance.pay.wxpay.model.NameValuePair;
import com.jalrevo.pay.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class WechatPayer {

    private static final String APP_PACKAGE_NAME = "com.jalrevo.moerfinance";
    /**
     * Only ever appended to, with the app-sign input, the resulting sign and each prepay_id, so it
     * grows across payments made with one instance.
     */
    private final StringBuffer signLog;
    private final Activity activity;
    //微信支付api
    private final IWXAPI wxApi;
    /**
     * Reused for every payment; fillPayRequest rewrites each field it sets before sendPayRequest
     * sends it.
     */
    private final PayReq payReq;
    private static final String LOG_TAG = "WXPayGenerator";
    /**
     * Null until the first usable prepay reply; handlePrepayResult sets it before fillPayRequest
     * reads prepay_id from it.
     */
    private Map<String, String> prepayResult;
    private String outTradeNo;
    private String body;
    private String totalFee;

    /**
     * Registers the app once here; sendPayRequest registers again right before each send.
     */
    public WechatPayer(Activity activity) {
        this.activity = activity;
        payReq = new PayReq();
        signLog = new StringBuffer();
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        wxApi.registerApp("");
    }


    /**
     * Each call makes a new task, because an AsyncTask instance can be executed only once.
     */
    private void startPrepay() {
        GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
        getPrepayId.execute();
    }


    private void launchWxPay() {
        sendPayRequest();
    }

    private void preparePayRequest() {
        fillPayRequest();
    }

    /**
     * Returns at once; the prepay call and the WeChat launch happen later through GetPrepayIdTask,
     * and nothing reaches WeChat if the reply cannot be read.
     */
    public void startPayment(String outTradeNo, String tradCodeNum, String body, String totalFee) {
        this.outTradeNo = outTradeNo;
        this.body = body;
        this.totalFee = totalFee;
        startPrepay();
    }

    private Context getPackageContext(Context context) {
        Context packageContext = null;
        try {
            packageContext = context.createPackageContext(APP_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageContext;
    }

    /**
     * 生成签名
     */

    private String genPackageSign(List<NameValue> params) {
        // Joins each parameter as key=value& in list order, then appends key= and the API key and
        // digests the whole; e.g. [(a,1),(b,2)] gives a=1&b=2&key= followed by the key. An empty
        // list leaves only the key part.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        String packageSign = Md5Utils.digest(sb
                .append("key=")
                .append("YOUR_WECHAT_PAY_API_KEY")
                .toString().getBytes())
                .toUpperCase();

        Logger.error(LOG_TAG, "genPackageSign = " + packageSign);

        return packageSign;
    }

    /**
     * 生成签名
     */

    private String genAppSign(List<NameValue> params) {
        // Same input as genPackageSign, but the exact signed string is also recorded in signLog.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_API_KEY");

        signLog.append("sign str\n").append(sb.toString()).append("\n\n");
        String appSign = Md5Utils.digest(sb.toString().getBytes()).toUpperCase();
        Logger.error(LOG_TAG, "genAppSign = " + appSign);

        return appSign;
    }

    // 生成xml
    private String toXml(List<NameValue> params) {
        // Writes each parameter verbatim as <key>value</key> inside one <xml> root, so (a,1)
        // becomes <xml><a>1</a></xml>.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");

        for (int i = 0; i < params.size(); i++) {
            sb.append("<").append(params.get(i).getKey()).append(">");
            sb.append(params.get(i).getValue());
            sb.append("</").append(params.get(i).getKey()).append(">");
        }
        sb.append("</xml>");

        Logger.error(LOG_TAG, "toXml =  " + sb.toString());
        return sb.toString();
    }

    // 解析xml
    public Map<String, String> decodeXml(String content) {

        try {
            // Reads a flat reply: each start tag other than the xml root maps to its text, and a
            // repeated tag keeps its last value. nextText leaves the parser on the end tag, which
            // next() then steps past. A child element, which nextText rejects, or any other parse
            // error returns null.
            Map<String, String> xml = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            Logger.logError(LOG_TAG, "decodeXml e = " + e.toString(), e);
        }
        return null;
    }

    /**
     * 生成随机字串
     */
    private String generateNonce() {
        //生成随机数
        SecureRandom random = new SecureRandom();
        //把随机生成的数做Md5摘要
        return Md5Utils.digest(String.valueOf(random.nextLong()).getBytes());
    }

    // 当前时间（秒）
    private long currentTimeSeconds() {
        // Integer division truncates, e.g. 12999 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    //返回prepay的entity
    private String buildProductArgs() {
        try {
            String nonceStr = generateNonce();
            List<NameValue> packageParams = new LinkedList<>();
            // Signed in this insertion order, which the LinkedList keeps; the sign itself is added
            // only after signing.
            packageParams.add(new NameValuePair("", ""));
            packageParams.add(new NameValuePair("", body));
            packageParams.add(new NameValuePair("", ""));
            packageParams.add(new NameValuePair("", nonceStr));
            packageParams.add(new NameValuePair("", WechatPayConfig.NOTIFY_URL));
            packageParams.add(new NameValuePair("", outTradeNo));
            packageParams.add(new NameValuePair("", ""));
            packageParams.add(new NameValuePair("", totalFee));
            packageParams.add(new NameValuePair("", ""));

            String packageSign = genPackageSign(packageParams);

            packageParams.add(new NameValuePair("", packageSign));

            String xmlString = toXml(packageParams);

            // getBytes uses the platform default charset, UTF-8 on Android, and ISO8859-1 turns
            // each byte into one char, so a three-byte Chinese character in body becomes three
            // chars while ASCII is unchanged.
            return new String(xmlString.getBytes(), "ISO8859-1");

        } catch (Exception e) {
            Logger.logError(LOG_TAG, "genProductArgs fail, ex = "+e.getMessage(), e);
            return null;
        }

    }

    private void fillPayRequest() {
        payReq.appId = "";
        payReq.partnerId = "";
        // prepayResult must already be set, which handlePrepayResult does before calling here.
        payReq.prepayId = prepayResult.get("prepay_id");
        payReq.packageValue = "";
        payReq.nonceStr = generateNonce();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValue> signParams = new LinkedList<>();
        signParams.add(new NameValuePair("", payReq.appId));
        signParams.add(new NameValuePair("", payReq.nonceStr));
        signParams.add(new NameValuePair("", payReq.packageValue));
        signParams.add(new NameValuePair("", payReq.partnerId));
        signParams.add(new NameValuePair("", payReq.prepayId));
        signParams.add(new NameValuePair("", payReq.timeStamp));

        // Signs values read back from payReq, so it must run after every field above is set and
        // before sendPayRequest.
        payReq.sign = genAppSign(signParams);
        signLog.append("sign\n").append(payReq.sign).append("\n\n");
        Logger.error(LOG_TAG, "genPayReq = " + signParams.toString());
    }

    private void sendPayRequest() {

        wxApi.registerApp("");
        wxApi.sendReq(payReq);
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker, keeping
     * the network call and parsing off the UI thread.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

        /**
         * Stays null if the activity was finishing when the task started, hence the check before
         * dismiss.
         */
        private ProgressDialog progressDialog;


        @Override
        protected Map<String, String> doInBackground(Void... params) {

            String entity = buildProductArgs();

            Logger.error(LOG_TAG, "GetPrepayIdTask entity = " + entity);

            String result = HttpClient.post(WechatPayConfig.getPrepayUrl(), entity);

            Map<String, String> xmlResult = null;
            try {
                if (result != null && result.length() != 0) {
                    xmlResult = decodeXml(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return xmlResult;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            handlePrepayResult(result);
        }

        @Override
        protected void onPreExecute() {
            if (activity != null && !activity.isFinishing()) {
                progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.common_warm_tip), activity
                                .getString(R.string.getting_prepayid));
            }
        }

        protected void handlePrepayResult(Map<String, String> result) {
            // Null means the post failed, the reply was empty or parsing failed; the payment then
            // stops and only the dialog is dismissed.
            if (result != null) {
                signLog.append("prepay_id\n").append(result.get("prepay_id")).append("\n\n");
                // Order needed: preparePayRequest reads prepayResult, and launchWxPay sends the
                // request it signed.
                prepayResult = result;
                preparePayRequest();
                launchWxPay();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
