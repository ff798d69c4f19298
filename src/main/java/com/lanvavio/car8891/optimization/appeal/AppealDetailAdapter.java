/*
 * Renders an appeal as a list whose row kind comes from each bean's type: the question, a reply,
 * or a placeholder when there is no reply. Question and reply rows share a toggle that collapses
 * text to three lines, and an image grid built by addImage. Tapping an image opens a gallery
 * activity with just that image. The reply at position 1 also carries the rating area, whose look
 * depends on commented. Its buttons call back to the host through Comment, and the host sets
 * commented with setCommented before redrawing that row.
 */
package com.lanvavio.car8891.optimization.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.data.entity.AppealDetailBean;
import com.lanvavio.car8891.view.ui.activity.ItemGalleryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @package: com.lanvavio.car8891.optimization.appeal;
 * @description:申诉详情适配器
 */
public class AppealDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AppealDetailBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receiver of rating button taps; taps do nothing while it is null.
     */
    private Comment comment;
    /**
     * Rating state: 0 means not yet rated and shows the buttons, 1 means satisfied, and any other
     * value means dissatisfied.
     */
    private int commented;

    /**
     * evaluate is the initial rating state; the list is held by reference as given.
     */
    public AppealDetailAdapter(Context context, List<AppealDetailBean> data, int evaluate) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.commented = evaluate;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * Only stores the value; the caller must notify the changed row for it to show.
     */
    public void setCommented(int commented) {
        this.commented = commented;
    }

    /**
     * viewType 0 inflates the question layout, 1 the reply layout, and any other value the
     * placeholder layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(2131558763, parent, false);
            return new DetailViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(2131558765, parent, false);
            return new DetailReplyHolder(view);
        } else {
            View view = inflater.inflate(2131558764, parent, false);
            return new NoReplyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppealDetailBean bean = data.get(position);
        if (getItemViewType(position) == 0) {
            final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.time.setText(bean.getTime());
            detailViewHolder.type.setText(bean.getAppealType());
            detailViewHolder.content.setText(bean.getContent());
            // The toggle's activated flag records whether the text is expanded. A tap on an
            // activated toggle collapses the text to 3 lines, otherwise it expands to unlimited
            // lines, and then the flag flips.
            detailViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isActivated()) {
                        detailViewHolder.content.setMaxLines(3);
                        detailViewHolder.moreText.setText("點選查看更多");
                    } else {
                        detailViewHolder.content.setMaxLines(Integer.MAX_VALUE);
                        detailViewHolder.moreText.setText("收起");
                    }
                    view.setActivated(!view.isActivated());
                }
            });
            // The line count is known only after the text is laid out, so this check is posted to
            // run later. The toggle is shown only when the text lays out to more than 3 lines.
            detailViewHolder.content.post(new Runnable() {
                public void run() {
                    if (detailViewHolder.content.getLineCount() > 3) {
                        detailViewHolder.moreText.setVisibility(View.VISIBLE);
                    } else {
                        detailViewHolder.moreText.setVisibility(View.GONE);
                    }
                }
            });
            // The image table is rebuilt on every bind.
            addImage(detailViewHolder.images, bean);
        } else if (1 == getItemViewType(position)) {
            final DetailReplyHolder replyViewHolder = (DetailReplyHolder) holder;
            replyViewHolder.time.setText(bean.getTime());
            replyViewHolder.content.setText(bean.getContent());
            replyViewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isActivated()) {
                        replyViewHolder.content.setMaxLines(3);
                        replyViewHolder.moreText.setText("點選查看更多");
                    } else {
                        replyViewHolder.content.setMaxLines(Integer.MAX_VALUE);
                        replyViewHolder.moreText.setText("收起");
                    }
                    view.setActivated(!view.isActivated());
                }
            });
            // Same deferred line-count check as the question row.
            replyViewHolder.content.post(new Runnable() {
                public void run() {
                    if (replyViewHolder.content.getLineCount() > 3) {
                        replyViewHolder.moreText.setVisibility(View.VISIBLE);
                    } else {
                        replyViewHolder.moreText.setVisibility(View.GONE);
                    }
                }
            });
            addImage(replyViewHolder.images, bean);

            // Only position 1, the first reply right after the question, shows the rating label;
            // later replies hide it.
            if (position - 1 == 0) {
                // Unrated: both buttons are shown and the result text is hidden. Taps go to the
                // host, which sends the rating.
                if (commented == 0) {
                    replyViewHolder.label.setVisibility(View.VISIBLE);
                    replyViewHolder.satisfy.setVisibility(View.VISIBLE);
                    replyViewHolder.dissatisfy.setVisibility(View.VISIBLE);
                    replyViewHolder.result.setVisibility(View.GONE);
                    replyViewHolder.satisfy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != comment) {
                                comment.satisfy();
                            }
                        }
                    });
                    replyViewHolder.dissatisfy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != comment) {
                                comment.dissatisfy();
                            }
                        }
                    });
                } else if (commented == 1) {
                    // Satisfied: the buttons are hidden and the result text is shown.
                    replyViewHolder.label.setVisibility(View.VISIBLE);
                    replyViewHolder.satisfy.setVisibility(View.GONE);
                    replyViewHolder.dissatisfy.setVisibility(View.GONE);
                    replyViewHolder.result.setVisibility(View.VISIBLE);
                    replyViewHolder.result.setText("已評價滿意");
                } else {
                    // Any other value, such as the -1 set after a dissatisfied rating, shows the
                    // dissatisfied text.
                    replyViewHolder.label.setVisibility(View.VISIBLE);
                    replyViewHolder.satisfy.setVisibility(View.GONE);
                    replyViewHolder.dissatisfy.setVisibility(View.GONE);
                    replyViewHolder.result.setVisibility(View.VISIBLE);
                    replyViewHolder.result.setText("已評價不滿意");
                }
            } else {
                // For replies after the first, only the label's visibility is changed.
                replyViewHolder.label.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The bean's own type is the view type. Types 0 and 1 get bound content, and any other type
     * becomes a bare placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    /**
     * Views of the question row, looked up once per inflated layout.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView type;
        TextView content;
        TableLayout images;
        TextView moreText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            type = itemView.findViewById(2131364357);
            content = itemView.findViewById(R.id.text);
            images = itemView.findViewById(2131362840);
            moreText = itemView.findViewById(2131363412);
        }
    }

    /**
     * Views of a reply row, including the label, buttons and result text that only position 1
     * uses.
     */
    static class DetailReplyHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        TextView moreText;
        TableLayout images;
        View label;
        View satisfy, dissatisfy;
        TextView result;

        public DetailReplyHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            images = itemView.findViewById(2131362840);
            content = itemView.findViewById(R.id.text);
            moreText = itemView.findViewById(2131363412);
            satisfy = itemView.findViewById(2131363832);
            dissatisfy = itemView.findViewById(2131362444);
            result = itemView.findViewById(2131363792);
            label = itemView.findViewById(2131362941);
        }
    }

    /**
     * Placeholder row with nothing to bind.
     */
    static class NoReplyHolder extends RecyclerView.ViewHolder {

        public NoReplyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lays out the bean's images in a TableLayout sized by count. One image is shown large, two
     * are medium and side by side, and three or more are small in rows of three.
     */
    private void addImage(TableLayout images, final AppealDetailBean bean) {
        // Clears views left from an earlier bind, since holders are reused.
        images.removeAllViews();
        // A null or empty image list leaves the table empty.
        if (null == bean.getImageList() || bean.getImageList().size() == 0) {
            return;
        }
        final int size = bean.getImageList().size();
        if (size == 1) {
            ImageView imageView = new ImageView(context);
            // Sizes are in dp, converted to pixels for the screen density and truncated by the
            // cast. At density 2.0, 182 by 134 dp becomes 364 by 268 pixels.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 182, context.getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134, context.getResources().getDisplayMetrics());
            imageView.setLayoutParams(new TableRow.LayoutParams(w, h));
            TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            images.addView(tableRow);
            tableRow.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bigPic(bean.getImageList().get(0));
                }
            });
            Glide.with(context).load(bean.getImageList().get(0)).apply(RequestOptions.placeholderOf(2131231892)).into(imageView);
        } else if (size == 2) {
            ImageView imageView0 = new ImageView(context);
            ImageView imageView1 = new ImageView(context);
            TableRow tableRow = new TableRow(context);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144, context.getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, context.getResources().getDisplayMetrics());
            TableRow.LayoutParams layoutParams0 = new TableRow.LayoutParams(w, h);
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(w, h);
            // Only the second image gets a 12 dp left margin, which forms the gap between the two.
            layoutParams1.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            imageView0.setLayoutParams(layoutParams0);
            imageView1.setLayoutParams(layoutParams1);

            tableRow.addView(imageView0);
            tableRow.addView(imageView1);
            images.addView(tableRow);
            imageView0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bigPic(bean.getImageList().get(0));
                }
            });
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bigPic(bean.getImageList().get(1));
                }
            });
            Glide.with(context).load(bean.getImageList().get(0)).apply(RequestOptions.placeholderOf(2131231892)).into(imageView0);
            Glide.with(context).load(bean.getImageList().get(1)).apply(RequestOptions.placeholderOf(2131231892)).into(imageView1);
        } else {
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 91, context.getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67, context.getResources().getDisplayMetrics());
            int dis = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            // Null before the loop, but i = 0 always meets i % 3 == 0, so a row exists before the
            // first image is added.
            TableRow tableRow = null;
            for (int i = 0; i < size; i++) {
                // A new row starts at every third image, and rows after the first get a 14 dp top
                // margin. With 5 images, row one holds images 0, 1 and 2, and row two holds 3 and
                // 4.
                if (i % 3 == 0) {
                    tableRow = new TableRow(context);
                    TableLayout.LayoutParams layoutParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        layoutParam.topMargin = dis;
                    }
                    tableRow.setLayoutParams(layoutParam);
                    images.addView(tableRow);
                }
                ImageView imageView = new ImageView(context);
                // Copied into a final local so each click listener opens its own image.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bigPic(bean.getImageList().get(finalI));
                    }
                });
                TableRow.LayoutParams params = new TableRow.LayoutParams(w, h);
                // Images after the first in a row get a 14 dp left gap.
                if (i % 3 != 0) {
                    params.leftMargin = dis;
                }
                imageView.setLayoutParams(params);
                tableRow.addView(imageView);
                // Glide shows the placeholder drawable until the image has loaded.
                Glide.with(context).load(bean.getImageList().get(i)).apply(RequestOptions.placeholderOf(2131231892)).into(imageView);
            }
        }
    }

    /**
     * Opens ItemGalleryActivity with a one-element list under "images", wrapped in a Bundle under
     * the "bundle" extra, so the gallery receives only the tapped image.
     */
    private void bigPic(String img) {
        Intent intent = new Intent(context, ItemGalleryActivity.class);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(img);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("images", strings);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Implemented by the host to act on the satisfy and dissatisfy buttons of the first reply row.
     */
    interface Comment {
        void satisfy();

        void dissatisfy();
    }
}
