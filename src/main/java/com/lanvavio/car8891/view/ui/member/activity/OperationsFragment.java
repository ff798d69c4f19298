/*
 * Shows an untitled, full-width action sheet anchored to the bottom for one published good, and
 * forwards the chosen action to the host activity through the Operations interface. The caller
 * passes the good with setGood; the good is also saved in onSaveInstanceState and restored in
 * onCreate. Each action button loads the animator_set animation, targets itself, and hands its
 * action to a ScaleAnimatorListener attached to that animation. Closing a good first opens a
 * confirmation DialogActivity, and the host is called from onActivityResult only when the user
 * confirms.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.membercentre.entity.MemberGoods;
import com.lanvavio.car8891.optimization.bidding.ScaleAnimatorListener;

public class OperationsFragment extends DialogFragment {

    /**
     * The good that every action applies to; it is null until setGood or a state restore.
     */
    private MemberGoods mGood;
    /**
     * Kept as a field because onResume relabels it from the good's bid status.
     */
    private TextView mTextBidding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet recreated by the system (rotation, process restore) gets no setGood call, so its
        // good comes back from the state saved below.
        if (savedInstanceState != null) {
            mGood = (MemberGoods) savedInstanceState.getSerializable("good");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window gets no title, a transparent background and bottom gravity before inflation;
        // the width is set later in onResume.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.view_published_bottom_dialog, container);

        mTextBidding = view.findViewById(R.id.text_publish_bid);
        TextView textTop = view.findViewById(R.id.text_publish_top);
        TextView textUpdate = view.findViewById(R.id.text_publish_update);
        TextView textClose = view.findViewById(R.id.text_publish_close);
        TextView textReturning = view.findViewById(R.id.text_publish_reject);
        TextView textOpen = view.findViewById(R.id.text_publish_open);
        TextView textDelete = view.findViewById(R.id.text_publish_delete);
        // Open and delete are handled by OperationsFragment2, so this sheet hides them.
        textOpen.setVisibility(View.GONE);
        textDelete.setVisibility(View.GONE);
        mTextBidding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        // The host is called only if it implements Operations, but the sheet is
                        // dismissed either way.
                        if (getActivity() instanceof Operations) {
                            ((Operations) getActivity()).bidding(mGood);
                        }
                        OperationsFragment.this.dismiss();
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        textTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof Operations) {
                            ((Operations) getActivity()).top(mGood);
                        }
                        OperationsFragment.this.dismiss();
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        textUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof Operations) {
                            ((Operations) getActivity()).update(mGood);
                        }
                        OperationsFragment.this.dismiss();
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        // Close does not dismiss here. It opens DialogActivity with a tip text
                        // under request code 10 and waits for onActivityResult; the prompt only
                        // appears when the host implements Operations.
                        if (getActivity() instanceof Operations) {
                            Intent intent = new Intent(getActivity(), DialogActivity.class);
                            intent.putExtra("KEY_TIP", getString(R.string.activity_member_centre_manage_main_7));
                            startActivityForResult(intent, 10);
                        }
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        textReturning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof Operations) {
                            ((Operations) getActivity()).returning(mGood);
                        }
                        OperationsFragment.this.dismiss();
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        // The image button dismisses at once, with no animation and no host callback.
        ImageButton imageButton = view.findViewById(R.id.imageButton);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperationsFragment.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getDialog().getWindow() != null) {
            // The full width is applied in onResume, once the dialog window exists, so the sheet
            // spans the screen.
            this.getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Bid status "0" picks the bidding-title label; any other status, or no good at all, picks
        // the bidding-detail label.
        if (mGood != null && "0".equals(mGood.getBidStatus())) {
            mTextBidding.setText(getString(R.string.activity_member_published_good_bidding_title));
        } else {
            mTextBidding.setText(getString(R.string.menu_product_bidding_detail));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 10 with RESULT_OK tells the host to close the good and then dismisses; a
        // cancelled prompt leaves the sheet open.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            ((Operations) getActivity()).close(mGood);
            OperationsFragment.this.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves mGood under "good" as a Serializable, the same key onCreate reads when the
        // sheet is recreated.
        outState.putSerializable("good", mGood);
    }

    public void setGood(MemberGoods good) {
        mGood = good;
    }

    /**
     * Callbacks the host activity implements. This sheet calls bidding, top, update, close and
     * returning, and OperationsFragment2 calls open, update and delete.
     */
    interface Operations {
        void bidding(MemberGoods memberGoods);

        void top(MemberGoods memberGoods);

        void update(MemberGoods memberGoods);

        void close(MemberGoods memberGoods);

        void returning(MemberGoods memberGoods);

        void open(MemberGoods memberGoods);

        void delete(MemberGoods memberGoods);
    }
}
