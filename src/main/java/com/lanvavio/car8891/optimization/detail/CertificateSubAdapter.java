/*
 * Shows one row holding a single image at full screen width and a third of that height, with an
 * optional text beneath it that calls back when tapped. setCer sets whether the text is shown, and
 * setClickCertificate sets its callback. Both are read only in onBindViewHolder, so they must be
 * set before binding or followed by a refresh.
 */
package com.lanvavio.car8891.optimization.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class CertificateSubAdapter extends DelegateAdapter.Adapter<CertificateSubAdapter.VH> {

    /**
     * The image source is passed unchanged to ImageLoaderUtil on every bind.
     */
    private String image;

    private LayoutInflater inflater;

    public CertificateSubAdapter(Context context, String image) {
        this.image = image;
        this.inflater = LayoutInflater.from(context);
    }

    private boolean isCer;

    public void setCer(boolean isCer) {
        this.isCer = isCer;
    }
    private ClickCertificate clickCertificate;

    public void setClickCertificate(ClickCertificate clickCertificate) {
        this.clickCertificate = clickCertificate;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    static class VH extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView textView;
        public VH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(inflater.inflate(2131558794, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The height is a third of the screen width. Example: a width of 1080 px gives an image of
        // 1080 by 360.
        int width = ScreenUtil.screenWidth;
        int height = ScreenUtil.screenWidth/3;

        RelativeLayout.LayoutParams  params=new RelativeLayout.LayoutParams(width,height);
        holder.imageView.setLayoutParams(params);
        ImageLoaderUtil.displayImage(image, holder.imageView);

        // A listener is attached only when a callback has been set.
        if(clickCertificate!=null) {
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCertificate.clickCertificate();
                }
            });
        }
        // The text shows only when isCer is true, and it is hidden by default because the field
        // starts false.
        if(isCer){
            holder.textView.setVisibility(View.VISIBLE);
        }else{
            holder.textView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the text under the image is tapped.
     */
    public  interface ClickCertificate{
        void clickCertificate();
    }

    @Override
    public int getItemCount() {
        // Always a single row.
        return 1;
    }
}
