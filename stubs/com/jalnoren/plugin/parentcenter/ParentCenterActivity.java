/*
 * Stand-in for the parent-centre screen of the "ParentCenter" plugin, whose code is not part of
 * this source. A plain screen, signed out: the minutes of play a day (kept where the play timer
 * reads them) in the TimeSelectAdapter list, and the installed apps of the family in the
 * AppUpdateAdapter grid, whose update buttons open the app in the channel's app store.
 */
package com.jalnoren.plugin.parentcenter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.adapter.AppUpdateAdapter;
import com.jalnoren.plugin.parentcenter.adapter.TimeSelectAdapter;
import com.jalnoren.plugin.parentcenter.listener.TimeSelectListener;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.PC_KeyChainUtils;

import java.util.Arrays;
import java.util.List;

public class ParentCenterActivity extends BaseActivity {

    private static final List<String> USE_TIMES = Arrays.asList("10", "20", "30", "45", "60");

    private RecyclerView timeList;

    @Override
    protected View initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(R.string.pc_title);
        title.setTextSize(24);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        LinearLayout body = new LinearLayout(this);
        root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout left = new LinearLayout(this);
        left.setOrientation(LinearLayout.VERTICAL);
        body.addView(left, new LinearLayout.LayoutParams(0, -1, 1));
        TextView label = new TextView(this);
        label.setText(R.string.pc_use_time);
        label.setTextColor(Color.BLACK);
        left.addView(label);
        timeList = new RecyclerView(this);
        timeList.setLayoutManager(new LinearLayoutManager(this));
        left.addView(timeList, new LinearLayout.LayoutParams(-1, -1));

        final List<AppInfoBean> apps = ApkUtil.getInstalledAppList();
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        AppUpdateAdapter appAdapter = new AppUpdateAdapter(this, apps);
        appAdapter.setOnItemClickListener(new AppUpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MarketUtil.openDownloadMarket(apps.get(position).getPackageName());
            }
        });
        grid.setAdapter(appAdapter);
        body.addView(grid, new LinearLayout.LayoutParams(0, -1, 2));
        showUseTime();
        return root;
    }

    private void showUseTime() {
        TimeSelectAdapter adapter = new TimeSelectAdapter(this, USE_TIMES,
                PC_KeyChainUtils.INSTANCE.getValues("PC_Daily_UseTime", "20"));
        adapter.setOnTimeSelectListener(new TimeSelectListener() {
            @Override
            public void selectTime(String time) {
                PC_KeyChainUtils.INSTANCE.setKeyData("PC_Daily_UseTime", time);
                showUseTime();
            }
        });
        timeList.setAdapter(adapter);
    }
}
