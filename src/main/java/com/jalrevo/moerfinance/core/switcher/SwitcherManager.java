/*
 * Process-wide store for the user's switch settings. Load and update requests go to SwitcherApi.
 * The caller then checks the reply with checkResponse and stores it with saveSwitcher, which
 * parses through SwitcherParser and replaces the cached SwitcherInfo that getSwitcher returns.
 */
package com.jalrevo.moerfinance.core.switcher;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.switcher.impl.SwitcherApi;
import com.jalrevo.moerfinance.core.switcher.impl.SwitcherInfo;
import com.jalrevo.moerfinance.core.switcher.impl.SwitcherParser;
import com.jalrevo.moerfinance.i.account.AccountFetcher;
import com.jalrevo.moerfinance.i.account.AccountResultListener;
import com.jalrevo.moerfinance.i.account.AccountService;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 开关
 */
public class SwitcherManager implements AccountService{
    private static volatile SwitcherManager instance;//入口
    private SwitcherInfo switcher;
    //网络层
    private final AccountResultListener switcherApi = new SwitcherApi();
    //解析层
    private final AccountFetcher switcherParser = new SwitcherParser();
    //单例获取实例
    public static SwitcherManager getInstance(){
        // Double-checked lazy creation; volatile ensures other threads see the fully built
        // instance.
        if(instance == null){
            synchronized (SwitcherManager.class) {
                if (instance == null) {
                    instance = new SwitcherManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadSwitcher(HttpCallback httpCallback) {
        switcherApi.loadSwitcher(httpCallback);
    }

    @Override
    public void updateSwitcher(String message, HttpCallback httpCallback) {
        switcherApi.updateSwitcher(message, httpCallback);
    }

    @Override
    public void checkResponse(String json) throws MoerException {
        switcherParser.checkResponse(json);
    }

    /**
     * A null json stores null. Invalid JSON stores a SwitcherInfo with every field null, because
     * the parser logs the error instead of throwing.
     */
    @Override
    public void saveSwitcher(String json) throws MoerException {
        setSwitcher(switcherParser.parseSwitcher(json));
    }
    //set      get
    public SwitcherInfo getSwitcher() {
        return switcher;
    }

    public void setSwitcher(SwitcherInfo switcher) {
        this.switcher = switcher;
    }
}
