/*
 * Lets the user point the app at another server. The user can pick one of two preset environments,
 * type an IPv4 address, or tap one of up to three remembered addresses. Each choice goes through
 * selectServer, which sets the environment flags in AppGlobals, resets NetworkClient and finishes.
 * Custom addresses are also saved to a private file, newest first. Each text change reloads that
 * file, so the list redraws with the typed text highlighted.
 */
package com.jalrevo.moerfinance.login;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.config.AppGlobals;
import com.jalrevo.moerfinance.core.network.NetworkClient;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BasePluginActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ChooseServerActivity extends BasePluginActivity {
	private EditText addressInput;
	private ListView historyList;
	private ServerAdapter historyAdapter;
	private ImageView goButton;
	private String inputText;
	ArrayList<String> history;

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.server_go) {
			String inputUrl = addressInput.getText().toString();
			// A typed address is used and saved only if it passes the IPv4 check; the preset
			// buttons below switch servers without saving.
			if (!StringUtils.isEmpty(inputUrl) && isValidIp(inputUrl)) {
				selectServer(inputUrl);
				saveServerAddress(inputUrl);
			} else {
				ToastUtils.showToast("请输入正确的IP地址");
			}
		} else if (view.getId() == R.id.test) {
			selectServer("https://test9.staging.example");
		} else if (view.getId() == R.id.formal) {
			selectServer("https://www.production.example");
		}
	}

	public boolean isValidIp(String ip) {
		boolean flag = false;
		if (ip.length() < 7 || ip.length() > 15 || "".equals(ip)) {
			return false;
		}
		// 定义正则表达式
		String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

		Pattern pat = Pattern.compile(regex);// 判断ip地址是否与正则表达式匹配
		Matcher mat = pat.matcher(ip);
		flag = mat.find();
		return flag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_server;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initTopBar() {


	}

	@Override
	protected void initViews() {
		addressInput = (EditText) findViewById(R.id.input);
		historyList = (ListView) findViewById(R.id.history_server);
		goButton = (ImageView) findViewById(R.id.server_go);
		goButton.setOnClickListener(getClickListener());
		historyAdapter = new ServerAdapter(getActivityContext());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tapped entry is saved again, which moves it to the top of the stored list.
				String address = historyAdapter.getItemAt(i);
				selectServer(address);
				saveServerAddress(address);
			}
		});
		addressInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				inputText = s.toString();
				// Reloading calls setItems, whose notifyDataSetChanged redraws the rows with the
				// new inputText highlighted.
				loadServerHistory();
			}
		});
		findViewById(R.id.test).setOnClickListener(getClickListener());
		findViewById(R.id.formal).setOnClickListener(getClickListener());
		loadServerHistory();
	}

	public void selectServer(String address) {
		// Presets are matched by prefix and only change the environment flags; any other address
		// is normalized and stored as the custom server URL.
		if (address.startsWith("https://test9.staging.example")) {
			setEnvironment(false, true);

		} else if (address.startsWith("https://www.production.example")) {
			setEnvironment(false, false);
		} else {
			address = normalizeUrl(address);
			setServerUrl(address);
		}
		// Runs after the AppGlobals flags are set, whichever branch was taken.
		NetworkClient.reset();
		finish();
	}

	private String normalizeUrl(String address) {
		if (StringUtils.isEmpty(address)) {
			address = "";
		} else if (!address.contains("http")) {
			address = "http://" + address;
		}
		return address;
	}

	private void setServerUrl(String address) {
		setEnvironment(true, false);
		AppGlobals.customServerUrl = address;
	}

	private void setEnvironment(boolean customServer, boolean testServer) {
		AppGlobals.isCustomServer = customServer;
		AppGlobals.isTestServer = testServer;
		// Production leaves all three flags false. A custom or test server sets the debug flag,
		// which LoginFloatingActivity checks before showing its server chooser.
		AppGlobals.isDebugServer = customServer || testServer;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void afterInit() {

	}

	@Override
	protected void onUpdate(int requestCode) {

	}

	private void saveServerAddress(String address) {
		// MODE_PRIVATE replaces the file's content, so the whole list is rewritten on each save.
		try {

			// 获得文件的输出流
			FileOutputStream fout = getActivityContext().openFileOutput("serverAddress.txt",Context.MODE_PRIVATE);
			OutputStreamWriter writer = new OutputStreamWriter(fout);
			// 将writer放入缓冲区
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			// 将地址写入bufferedWriter缓冲流中
			if(StringUtils.isEmpty(address)){
				return;
			}
			if (!StringUtils.isEmpty(address)) {
				bufferedWriter.write(address);
				bufferedWriter.newLine();// 换行
				bufferedWriter.flush();
			}
			if(history!=null){
				for(String addressItem: history){
					if(addressItem.contains(address)){
						continue;
					}
					bufferedWriter.write(addressItem);
					bufferedWriter.newLine();// 换行
					bufferedWriter.flush();
				}

			}


			bufferedWriter.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}



	private void loadServerHistory() {
		try {
			// Each call replaces history with a new list. If the file is missing, the exception is
			// caught, history stays empty and the adapter keeps its old rows.
			history = new ArrayList<String>();
			// 获得文本文件的输入流

			FileInputStream fin = getActivityContext().openFileInput("serverAddress.txt");
			InputStreamReader reader = new InputStreamReader(fin);
			// 将reader放入缓冲区
			BufferedReader bufferedReader = new BufferedReader(reader);
			int count = 0;
			// 当文本文件的下一行内容不为空时，执行循环
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				count++;
				// Only the first three lines are kept. A save writes the new address plus up to
				// three old ones, so the file can hold four lines, but only three are shown.
				if (count > 3) {
					break;
				}
				history.add(s);
			}
			historyAdapter.setItems(history);
			// 关闭文件流
			fin.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private SpannableString highlightMatches(String text, String keyword) {
		SpannableString sp = new SpannableString(text);
		if (!StringUtils.isEmpty(keyword)) {
			Pattern pattern = null;
			try {
				// The typed text is used as a regex, so '.' matches any character; text that is
				// not a valid pattern leaves the address unhighlighted.
				pattern = Pattern.compile(keyword);
			} catch (PatternSyntaxException e) {
				return sp;
			}
			Matcher matcher = pattern.matcher(sp);
			ForegroundColorSpan span = new ForegroundColorSpan(getActivityContext().getResources().getColor(R.color.color1));
			while (matcher.find()) {
				sp.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return sp;
	}

	class ServerViewHolder {
		TextView addressText;

	}

	class ServerAdapter extends BaseAdapter {

		private ArrayList<String> items = new ArrayList<String>();

		private final LayoutInflater inflater;

		@Override
		public Object getItem(int i) {
			return getItemAt(i);
		}



		public ServerAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public void setItems(ArrayList<String> items) {
			// A null or empty list leaves the current items in place, but the list is still told
			// to redraw.
			if (items != null && items.size() > 0) {
				this.items.clear();
				this.items.addAll(items);
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public String getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {

			ServerViewHolder viewHolder = null;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.server_item, null);
				viewHolder = new ServerViewHolder();
				viewHolder.addressText = (TextView) convertView.findViewById(R.id.server_address);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ServerViewHolder) convertView.getTag();
			}

			viewHolder.addressText.setText(highlightMatches(getItemAt(i), inputText));
			return convertView;
		}
	}
}
