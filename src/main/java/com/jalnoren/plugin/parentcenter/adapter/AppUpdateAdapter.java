/*
 * Adapts a list of AppInfoBean into update cells, each showing the icon file cached for the app's
 * package or a default image. Inflated views are recycled through an AppViewHolder kept as the
 * view's tag. Sizes are fixed once at inflation, while margins, icon and click handler are reset
 * on every bind. Only a tap on the title reaches the registered listener, which receives the
 * position.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.PathUtil;

import java.io.File;
import java.util.List;

/**
 * @description 升级程序
 */
public class AppUpdateAdapter extends BaseAdapter {

    private Context             context;
    private List<AppInfoBean>   apps;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param apps    程序列表
     */
    public AppUpdateAdapter(@NonNull Context context, List<AppInfoBean> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is held as passed, so changing it outside needs
        // notifyDataSetChanged.
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder = null;
        View view = convertView;
        if (convertView == null) {
            viewHolder = new AppViewHolder();
            view = inflater.inflate(R.layout.item_update,parent,false);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.rel_layout);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_logo);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_update);
            // Applied only at inflation, because recycled views keep these sizes.
            LayoutUtil.initRelView(viewHolder.icon,194,194,0,37,0,0);
            LayoutUtil.initRelView(viewHolder.title,152,58,0,205,0,0);
            LayoutUtil.initTs(viewHolder.title,36);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) view.getTag();
        }
        //设置左右边距的调整
        float left = 60;
        float right = 0.1f;
        // Even positions get a 60 left margin and odd ones a 60 right margin. For example,
        // position 3 gets left 0.1 and right 60.
        if (position % 2 != 0) {
            left = 0.1f;
            right = 60;
        }
        LayoutUtil.initRelMargins(viewHolder.layout,left,0,right,0);
        // The icon path is derived from the package name; when no file is found the default image
        // is set.
        File icon = new File(PathUtil.getIconPath(apps.get(position).getPackageName()));
        if (icon.exists()) {
            Uri uri = Uri.fromFile(icon);
            viewHolder.icon.setImageURI(uri);
        } else {
            // Setting the default is needed, or a recycled view would keep the previous app's
            // icon.
            viewHolder.icon.setImageResource(R.mipmap.default_icon);
        }
        // Rebound each time so that the captured position is current. The listener is read at
        // click time, so registering it later still works.
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class AppViewHolder {

        RelativeLayout layout;
        ImageView icon;
        TextView title;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
