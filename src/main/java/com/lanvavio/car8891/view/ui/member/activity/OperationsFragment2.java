/*
 * Shows the same bottom action sheet layout as OperationsFragment, but with only open, update and
 * delete visible, and forwards these to a host that implements OperationsFragment.Operations.
 * setGood supplies the good, which is saved under "good" and restored in onCreate. Each button
 * plays the animator_set animation on itself and hands the callback and dismissal to a
 * ScaleAnimatorListener. Unlike the close action in OperationsFragment, none of these actions asks
 * for confirmation.
 */
package com.lanvavio.car8891.view.ui.member.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.DialogFragment;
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

public class OperationsFragment2 extends DialogFragment  {

    /**
     * Passed unchanged to each host callback; it is null if setGood was never called and no state
     * was restored.
     */
    private MemberGoods mGood;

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
        // The window gets no title, a transparent background and bottom gravity here; the width is
        // set in onResume.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.view_published_bottom_dialog, container);
        TextView textBidding = view.findViewById(R.id.text_publish_bid);
        TextView textTop = view.findViewById(R.id.text_publish_top);
        TextView textUpdate = view.findViewById(R.id.text_publish_update);
        TextView textClose = view.findViewById(R.id.text_publish_close);
        TextView textReturning = view.findViewById(R.id.text_publish_reject);
        TextView textOpen = view.findViewById(R.id.text_publish_open);
        TextView textDelete = view.findViewById(R.id.text_publish_delete);
        // Hides bidding, top, returning and close, so only open, update and delete stay visible.
        textBidding.setVisibility(View.GONE);
        textTop.setVisibility(View.GONE);
        textReturning.setVisibility(View.GONE);
        textClose.setVisibility(View.GONE);
        textOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        // The host is called only when it implements the shared Operations
                        // interface; the sheet is dismissed regardless.
                        if (getActivity() instanceof OperationsFragment.Operations) {
                            ((OperationsFragment.Operations) getActivity()).open(mGood);
                        }
                        OperationsFragment2.this.dismiss();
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
                        if (getActivity() instanceof OperationsFragment.Operations) {
                            ((OperationsFragment.Operations) getActivity()).update(mGood);
                        }
                        OperationsFragment2.this.dismiss();
                    }
                };
                AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.animator_set);
                animator.setTarget(view);
                animator.addListener(new ScaleAnimatorListener(operation));
                animator.start();
            }
        });
        // Delete goes straight to the host after the animation, with no confirmation dialog.
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Runnable operation = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof OperationsFragment.Operations) {
                            ((OperationsFragment.Operations) getActivity()).delete(mGood);
                        }
                        OperationsFragment2.this.dismiss();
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
                OperationsFragment2.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The full width is applied once the dialog window exists, so the sheet spans the screen.
        if (this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "good", the key onCreate reads back when the sheet is recreated.
        outState.putSerializable("good", mGood);
    }

    /**
     * Call before showing the sheet; otherwise every action passes null to the host.
     */
    public void setGood(MemberGoods good) {
        mGood = good;
    }

}
