/*
 * Shows three fixed server base URLs in a ListView and, through applyServerUrl, sets the AppConfig
 * server flags and then refreshes ServerConfig. initViews builds a ServerAdapter on the activity
 * context, binds it to the list, and passes item clicks to a ServerItemClickListener that holds
 * this activity.
 */
package com.jalrevo.moerfinance.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.AppConfig;
import com.jalrevo.moerfinance.core.network.ServerConfig;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class ChooseServerActivity extends BaseActivity {

    private ListView listView;
    ServerAdapter adapter;

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_server;
    }

    @Override
    protected View createCustomView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected void initViews() {
        // The list is the R.id.list view in activity_choose_server, and its rows come only from
        // ServerAdapter.
        listView = (ListView) findViewById( R.id.list );
        adapter = new ServerAdapter( getContext() );
        listView.setAdapter( adapter );

        listView.setOnItemClickListener( new ServerItemClickListener( this ) );

    }
    
    /**
     * Sets intranetServer and debug in AppConfig from the URL's prefix. The branches are checked
     * in order and the first match wins.
     */
    public void applyServerUrl( final String url ) {
        if ( url.startsWith( "" ) ) {
            AppConfig.intranetServer = false;
            AppConfig.debug = true;
        } else if ( url.startsWith( "http://prod.example" ) ) {
            AppConfig.intranetServer = false;
            AppConfig.debug = false;
        } else if ( url.startsWith( "http://172.16.1.214" ) ) {
            AppConfig.intranetServer = true;
            AppConfig.debug = true;
        }
        // The refresh runs last, after both flags are written, whichever branch was taken.
        ServerConfig.refresh();
    }
    
    /**
     * Holds the row's TextView after one lookup, so a recycled row goes straight to setText
     * without calling findViewById again.
     */
    class ServerItemHolder {
        TextView addressView;
    }
    
    class ServerAdapter extends BaseAdapter {
        
        
        /**
         * List positions 0 to 2 map to these entries in this order. getCount, getItem and getView
         * all index this array, so a position outside 0 to 2 throws
         * ArrayIndexOutOfBoundsException.
         */
        private final String[] serverUrls = new String[] { "http://172.16.1.214/api/app/", "http://test.example/api/app/", "http://prod.example/api/app/" };
        private final LayoutInflater inflater;
        
        
        public ServerAdapter( final Context context ) {
            inflater = LayoutInflater.from( context );
        }

        @Override
        public int getCount() {
            return serverUrls.length;
        }

        @Override
        public Object getItem( int i ) {
            return getServerUrl(i);
        }
        
        public String getServerUrl( final int position ) {
            return serverUrls[position];
        }

        @Override
        public long getItemId( int i ) {
            // Every row reports id 0, so rows can be told apart only by position.
            return 0;
        }

        @Override
        public View getView( int i, View view, ViewGroup viewGroup ) {
            ServerItemHolder holder;
            // A fresh row is inflated from server_item with its holder stored as the tag. A
            // recycled row returns its holder from the tag and only gets new text.
            if ( view == null ) {
                view = inflater.inflate( R.layout.server_item, null );
                holder = new ServerItemHolder();
                holder.addressView = (TextView) view.findViewById( R.id.server_address );
                view.setTag( holder );
            } else {
                holder = (ServerItemHolder) view.getTag();
            }
            holder.addressView.setText( getServerUrl(i) );
            return view;
        }
    }

    @Override
    protected void onTopBarItemClick( int id ) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
