/*
 * Screen where the user builds extra car-search filters and returns them to the caller as a list
 * of IChoice objects: regions from a popup grid, a displacement range from two spinners, year
 * bands and toggle tags. Every control puts a choice into mTempStateMap, the one shared store of
 * current picks, or removes one from it, and then calls getData. getData rebuilds a count query
 * from all stored choices and shows the returned total on the confirm button. Choices passed in by
 * the caller are replayed into the same map and views by parseIntent, after all listeners are
 * attached. Confirm copies the map into the result list, logs each entry through analytics and
 * finishes with RESULT_OK.
 */
package com.lanvavio.car8891.optimization.buycar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.model.service.CarApplication;
import com.lanvavio.car8891.optimization.common.base.BaseActivity;
import com.lanvavio.car8891.optimization.common.network.HttpResponseHandler;
import com.lanvavio.car8891.optimization.common.network.RestClient;
import com.lanvavio.car8891.optimization.data.entity.ErrorEntity;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Choices use their view id as a kind marker. -2 marks a region and -3 marks the displacement
 * range. Any other id is the real id of the tag view that made the choice, so code that calls
 * findViewById on a choice's id must skip the two negative kinds first.
 */
public class MoreChoiceActivity extends BaseActivity {

    Button mButtonConfirm;
    PopupWindow mRegionPop;
    TextView mTextRegion;

    Spinner mSpinnerMinGas, mSpinnerMaxGas;
    /**
     * Backing list of mMinGasAdapter, edited in place and then notified. It is always a prefix of
     * mGas, so a position in the min spinner is also a valid index into mGas.
     */
    List<String> mMinGas;
    ArrayAdapter<String> mMinGasAdapter;
    /**
     * Full displacement list from resources. The min list and the max spinner's list are both
     * rebuilt as slices of it.
     */
    String[] mGas;

    /**
     * Last picked spinner texts. They are null until a spinner reports a pick, and null again
     * after clear. They outlive list rebuilds, so each spinner's pick can be found again by its
     * text.
     */
    String mMinGasSelected, mMaxGasSelected;

    /**
     * Reused on every confirm and cleared first, so it only ever carries the map's current values.
     */
    ArrayList<IChoice> mResultList;
    /**
     * Keys depend on the kind: a region's display text, the joined entry names of the two gas
     * spinners, or a tag view's resource entry name. Putting a choice under an existing key
     * replaces the old one, so each key holds at most one choice.
     */
    HashMap<String, IChoice> mTempStateMap;
    /**
     * Bumped on each getData call so that only the newest count response updates the button.
     */
    private int mCountRequestId;

    /**
     * Sends the current choices under RESULT_CONDITION, the same key parseIntent reads and confirm
     * writes back. The optional partialParams string is later placed at the front of every count
     * query.
     */
    public static void startActivity(Fragment fragment, int requestCode, ArrayList<IChoice> result, String partialParams) {
        Intent intent = new Intent(fragment.getActivity(), MoreChoiceActivity.class);
        if (result != null) {
            intent.putParcelableArrayListExtra("RESULT_CONDITION", result);
        }
        if (!TextUtils.isEmpty(partialParams))
            intent.putExtra("PARTIAL_PRAMS", partialParams);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment variant, but without partial query params, so getData builds its query
     * from the choices alone.
     */
    public static void startActivity(Activity activity, int requestCode, ArrayList<IChoice> result) {
        Intent intent = new Intent(activity, MoreChoiceActivity.class);
        if (result != null) {
            intent.putParcelableArrayListExtra("RESULT_CONDITION", result);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_choice);

        // Created before any listener or parseIntent can write into them.
        mTempStateMap = new HashMap<>();
        mResultList = new ArrayList<>();

        findViewById(R.id.bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mTextRegion = (TextView) findViewById(R.id.text_region);
        findViewById(R.id.layout_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRegionPop is only assigned further down in onCreate; this runs on a later tap,
                // after it is set.
                mRegionPop.showAsDropDown(v);
            }
        });

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_region_pop, null);
        final GridView regionGridView = (GridView) view.findViewById(R.id.grid_view);
        // Item i of region_small must line up with item i of rids, because confirm and parseIntent
        // use the same index into both arrays.
        mRegionPopAdapter = new SafeguardPopAdapter(this, R.layout.item_safeguard_pop, R.id.text, getResources().getStringArray(R.array.region_small));
        regionGridView.setAdapter(mRegionPopAdapter);
        regionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unticking a selected region is always allowed. Ticking a new one is allowed only
                // while fewer than five are selected, so with five picked a sixth tap is ignored.
                if (((SafeguardPopAdapter) parent.getAdapter()).getNowState(position)) {
                    ((SafeguardPopAdapter) parent.getAdapter()).setStatus(position);
                    ((SafeguardPopAdapter) parent.getAdapter()).notifyDataSetChanged();
                } else {
                    if (((SafeguardPopAdapter) parent.getAdapter()).getSelectedNum() < 5) {
                        ((SafeguardPopAdapter) parent.getAdapter()).setStatus(position);
                        ((SafeguardPopAdapter) parent.getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        });
        // Commits the grid's state and syncs the map. Ticked regions are added and unticked ones
        // removed, so an earlier pick that was turned off leaves the query.
        view.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SafeguardPopAdapter) regionGridView.getAdapter()).confirmStatus();
                ((SafeguardPopAdapter) regionGridView.getAdapter()).notifyDataSetChanged();
                // A non-zero entry at index i means region i is selected; the loop walks the same
                // indices in the adapter items and in rids.
                int[] status = ((SafeguardPopAdapter) regionGridView.getAdapter()).getStatus();

                String[] rids = MoreChoiceActivity.this.getResources().getStringArray(R.array.rids);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < status.length; i++) {
                    String selected = ((SafeguardPopAdapter) regionGridView.getAdapter()).getItem(i);
                    if (status[i] != 0) {
                        text.append(selected).append(" ");
                        // Region choices are keyed by display text, which is also the key
                        // parseIntent and clear use to find them again.
                        MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                        choice.setType("MORE");
                        choice.setViewId(-2);
                        choice.setDisplay(selected);
                        choice.setParams("rid[]");
                        choice.setParamsValue(rids[i]);
                        mTempStateMap.put(selected, choice);
                    } else {
                        mTempStateMap.remove(selected);
                    }
                }

                // Shows the picked names, each followed by a space, on a highlighted background;
                // with no picks the label is emptied.
                if (text.length() != 0) {
                    SpannableString ss = new SpannableString(text.toString());
                    BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#ffdfcf"));
                    ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextRegion.setText(ss);
                } else {
                    mTextRegion.setText("");
                }
                // confirmStatus has already run when dismiss fires the dismiss listener's
                // resetStatus, so that reset comes after the commit.
                mRegionPop.dismiss();
                getData();
            }
        });

        // Full-width popup; outside touches and focus let taps elsewhere or Back close it, and
        // every close runs the dismiss listener.
        mRegionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRegionPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mRegionPop.setOutsideTouchable(true);
        mRegionPop.setFocusable(true);
        // Runs on every dismissal, both after confirm and when the popup is closed without
        // confirming.
        mRegionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((SafeguardPopAdapter) regionGridView.getAdapter()).resetStatus();
                ((SafeguardPopAdapter) regionGridView.getAdapter()).notifyDataSetChanged();
            }
        });

        mSpinnerMinGas = (Spinner) findViewById(R.id.spinner_min_gas);
        mSpinnerMaxGas = (Spinner) findViewById(R.id.spinner_max_gas);

        mGas = getResources().getStringArray(R.array.gas);
        mMinGas = new ArrayList<>(Arrays.asList(mGas));
        // The max spinner gets its own copy, so rebuilding it never touches mMinGas.
        final List<String> maxGas = new ArrayList<>(Arrays.asList(mGas));
        mMinGasAdapter = new ArrayAdapter<>(this, R.layout.item_blue_spinner, mMinGas);
        mMinGasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final ArrayAdapter<String> mMaxGasAdapter = new ArrayAdapter<>(this, R.layout.item_blue_spinner, maxGas);
        mMaxGasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerMinGas.setAdapter(mMinGasAdapter);
        mSpinnerMaxGas.setAdapter(mMaxGasAdapter);

        // On a min pick, stores the range choice, refreshes the count, then trims the max list to
        // values above the new minimum.
        mMinGasListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMinGasSelected = parent.getSelectedItem().toString();
                String minViewName = getResources().getResourceEntryName(mSpinnerMinGas.getId());
                String maxViewName = getResources().getResourceEntryName(mSpinnerMaxGas.getId());
                // One shared key for both spinners, so the range is always a single choice that
                // each pick replaces.
                String id_minGas_MaxGas = minViewName + "&" + maxViewName;
                // Both ends are real values, e.g. min "1.8" and max "2.0" give the display
                // "1.8-2.0L" and params min_gas=1800.0, max_gas=2000.0.
                if (mMinGasSelected != null && mMaxGasSelected != null &&
                        !mMinGasSelected.equals(getString(R.string.fullItemString2)) && !mMaxGasSelected.equals(getString(R.string.fullItemString2))) {
                    // The spinner text is multiplied by 1000 and sent as a float string, e.g.
                    // "1.8" becomes 1800.0 and is sent as "1800.0".
                    float min = Float.valueOf(mMinGasSelected) * 1000;
                    float max = Float.valueOf(mMaxGasSelected) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setDisplay(mMinGasSelected + "-" + mMaxGasSelected + "L");
                    choice.setViewId(-3);
                    choice.setParams("min_gas", "max_gas");
                    choice.setParamsValue(min + "", max + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else if (mMinGasSelected != null && !mMinGasSelected.equals(getString(R.string.fullItemString2))) {
                    float min = Float.valueOf(mMinGasSelected) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setDisplay(mMinGasSelected + "L" + getString(R.string.above));
                    choice.setViewId(-3);
                    choice.setParams("min_gas");
                    choice.setParamsValue(min + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else if (mMaxGasSelected != null && !mMaxGasSelected.equals(getString(R.string.fullItemString2))) {
                    float max = Float.valueOf(mMaxGasSelected) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setViewId(-3);
                    choice.setDisplay(mMaxGasSelected + "L" + getString(R.string.below));
                    choice.setParams("max_gas");
                    choice.setParamsValue(max + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else {
                    mTempStateMap.remove(id_minGas_MaxGas);
                }
                getData();

                // The max listener is detached while its list and selection are changed here, and
                // reattached at the end.
                mSpinnerMaxGas.setOnItemSelectedListener(null);
                maxGas.clear();
                // The max list becomes the full-range item followed by every mGas value after the
                // picked position. For example, with six values and min position 1, it is [full,
                // mGas[2], mGas[3], mGas[4], mGas[5]].
                maxGas.addAll(Arrays.asList(Arrays.copyOfRange(mGas, position + 1, mGas.length)));
                maxGas.add(0, getString(R.string.fullItemString2));
                mMaxGasAdapter.notifyDataSetChanged();

                // Keeps the earlier max pick by text if it is still in the list. Otherwise
                // getIndex gives -1 and the spinner falls back to 0, the full-range item.
                int index = getIndex(maxGas, mMaxGasSelected);
                mSpinnerMaxGas.setSelection(index < 0 ? 0 : index);
                mSpinnerMaxGas.setOnItemSelectedListener(mMaxGasListener);
                mMaxGasAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println("nothing");
            }
        };
        // Mirror of the min listener. It stores the range, refreshes the count, then trims the min
        // list to values below the chosen maximum.
        mMaxGasListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMaxGasSelected = parent.getSelectedItem().toString();
                String minViewName = getResources().getResourceEntryName(mSpinnerMinGas.getId());
                String maxViewName = getResources().getResourceEntryName(mSpinnerMaxGas.getId());
                String id_minGas_MaxGas = minViewName + "&" + maxViewName;
                // The minimum is read live from the min spinner here, while the display uses the
                // stored text fields.
                if (mMinGasSelected != null && mMaxGasSelected != null &&
                        !parent.getSelectedItem().toString().equals(getString(R.string.fullItemString2)) && !mSpinnerMinGas.getSelectedItem().toString().equals(getString(R.string.fullItemString2))) {
                    float min = Float.valueOf(mSpinnerMinGas.getSelectedItem().toString()) * 1000;
                    float max = Float.valueOf(parent.getSelectedItem().toString()) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setViewId(-3);
                    choice.setDisplay(mMinGasSelected + "-" + mMaxGasSelected + "L");
                    choice.setParams("min_gas", "max_gas");
                    choice.setParamsValue(min + "", max + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else if (mMinGasSelected != null && !mMinGasSelected.equals(getString(R.string.fullItemString2))) {
                    float min = Float.valueOf(mMinGasSelected) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setViewId(-3);
                    choice.setDisplay(mMinGasSelected + "L" + getString(R.string.above));
                    choice.setParams("min_gas");
                    choice.setParamsValue(min + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else if (mMaxGasSelected != null && !mMaxGasSelected.equals(getString(R.string.fullItemString2))) {
                    float max = Float.valueOf(mMaxGasSelected) * 1000;
                    MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                    choice.setType("MORE");
                    choice.setViewId(-3);
                    choice.setDisplay(mMaxGasSelected + "L" + getString(R.string.below));
                    choice.setParams("max_gas");
                    choice.setParamsValue(max + "");
                    mTempStateMap.put(id_minGas_MaxGas, choice);
                } else {
                    mTempStateMap.remove(id_minGas_MaxGas);
                }
                getData();

                // Min listener detached during the rebuild and reattached at the end, as in the
                // min listener.
                mSpinnerMinGas.setOnItemSelectedListener(null);
                mMinGas.clear();
                // With the full-range maximum, the min list offers every value again.
                if (mMaxGasSelected.equals(getString(R.string.fullItemString2)))
                    mMinGas.addAll(Arrays.asList(Arrays.copyOfRange(mGas, 0, mGas.length)));
                else {
                    // The max list holds the full item plus mGas[p+1..n-1], so count is n-p, and
                    // position q maps to mGas[p+q]. index2 = n-(n-p-q) = p+q, the chosen max
                    // value's own index. For example, n=6, p=1, q=2 gives index 3 and index2 3, so
                    // the min list is mGas[0..2].
                    int index = parent.getCount() - position;
                    int index2 = mGas.length - index;
                    mMinGas.addAll(Arrays.asList(Arrays.copyOfRange(mGas, 0, index2)));
                }
                mMinGasAdapter.notifyDataSetChanged();

                // Restores the previous min pick by text, or the first item if it was cut off.
                int index = getIndex(mMinGas, mMinGasSelected);
                mSpinnerMinGas.setSelection(index < 0 ? 0 : index);
                mSpinnerMinGas.setOnItemSelectedListener(mMinGasListener);
                mMinGasAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        // Attached only after both listener fields are set, because each listener reattaches the
        // other.
        mSpinnerMinGas.setOnItemSelectedListener(mMinGasListener);
        mSpinnerMaxGas.setOnItemSelectedListener(mMaxGasListener);


        // Six year views, text_year_0 to text_year_5, each bound to its position, which picks its
        // year band.
        for (int i = 0; i < 6; i++) {
            String text_year = "text_year_" + i;
            TextView textView = (TextView) findViewById(getResources().getIdentifier(text_year, "id", getPackageName()));
            // The view's current label is captured once and later used as the choice's display
            // text.
            textView.setOnClickListener(new YearOnclickListener(i, textView.getText().toString()));
        }

        mButtonConfirm = (Button) findViewById(R.id.button_confirm);
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mResultList.clear();

                // HashMap order is unspecified, so the returned choices don't follow the order in
                // which they were picked.
                for (Map.Entry<String, IChoice> entry : mTempStateMap.entrySet()) {
                    analytics(entry.getValue());
                    mResultList.add(entry.getValue());
                }

                Intent data = new Intent();
                data.putParcelableArrayListExtra("RESULT_CONDITION", mResultList);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.text_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count text acts exactly like the confirm button.
                mButtonConfirm.performClick();
            }
        });

        findViewById(R.id.button_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });

        // Runs after every listener and adapter exists, since replaying selections drives the
        // spinners and the region adapter.
        parseIntent(getIntent());
        getData();
    }

    /**
     * Rebuilds the screen from choices the caller passed in. Range and region choices are decoded
     * from their display text; any other choice is stored as it is under its view's entry name.
     */
    private void parseIntent(Intent intent) {
        ArrayList<IChoice> temp = intent.getParcelableArrayListExtra("RESULT_CONDITION");
        if (temp != null) {
            StringBuilder regions = new StringBuilder();
            for (IChoice choice : temp) {
                // A range choice is split on "-": one part means a single bound, two parts mean a
                // full range.
                if (((MoreChoice) choice).getViewId() == -3) {
                    String[] arr = choice.getDisplay().split("-");
                    if (arr.length == 1) {
                        if (arr[0].contains(getString(R.string.above))) {
                            // Drops the last three characters, the "L" and the above or below
                            // suffix, so it expects that suffix string to be two characters long.
                            mMinGasSelected = arr[0].substring(0, arr[0].length() - 3);
                            ((Spinner) findViewById(R.id.spinner_min_gas)).setSelection(Arrays.asList(mGas).indexOf(mMinGasSelected));
                        } else {
                            mMaxGasSelected = arr[0].substring(0, arr[0].length() - 3);
                            ((Spinner) findViewById(R.id.spinner_max_gas)).setSelection(Arrays.asList(mGas).indexOf(mMaxGasSelected));
                        }
                    } else if(arr.length == 2){
                        // Only the min spinner's selection is set. Its listener then rebuilds the
                        // max list and finds mMaxGasSelected in it by text, which selects the max.
                        mMinGasSelected = arr[0];
                        mMaxGasSelected = arr[1].substring(0, arr[1].length() - 1);
                        ((Spinner) findViewById(R.id.spinner_min_gas)).setSelection(Arrays.asList(mGas).indexOf(arr[0]));
                    }
                    continue;
                }
                // Regions are matched to grid positions by display text, and the stored choice is
                // rebuilt with the rid at that index.
                if (((MoreChoice) choice).getViewId() == -2) {
                    regions.append(choice.getDisplay()).append(" ");
                    String[] regionArray = getResources().getStringArray(R.array.region_small);
                    String[] ridsArray = getResources().getStringArray(R.array.rids);
                    for (int i = 0; i < regionArray.length; i++) {
                        if (choice.getDisplay().equals(regionArray[i])) {
                            mRegionPopAdapter.setStatus(i);
                            MoreChoice moreChoice = (MoreChoice) ChoiceFactory.createChoice(1);
                            moreChoice.setType("MORE");
                            moreChoice.setViewId(-2);
                            moreChoice.setDisplay(choice.getDisplay());
                            moreChoice.setParams("rid[]");
                            moreChoice.setParamsValue(ridsArray[i]);
                            mTempStateMap.put(choice.getDisplay(), moreChoice);
                        }
                    }
                    continue;
                }

                // Same key as onClick, so a restored tag can later be toggled off by tapping its
                // view.
                String viewName = getResources().getResourceEntryName(((MoreChoice) choice).getViewId());
                mTempStateMap.put(viewName, choice);
                findViewById(((MoreChoice) choice).getViewId()).setSelected(true);
            }

            // Only an empty list of regions leaves the label untouched.
            if (!TextUtils.isEmpty(regions.toString())) {
                SpannableString ss = new SpannableString(regions.toString());
                BackgroundColorSpan span = new BackgroundColorSpan(Color.parseColor("#ffdfcf"));
                ss.setSpan(span, 0, regions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextRegion.setText(ss);
            }
            // Commits the replayed region ticks, so the grid shows them as confirmed picks.
            mRegionPopAdapter.confirmStatus();
            mRegionPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets every control and empties the map, then refreshes the count with no filters left.
     */
    final void clear() {

        mTextRegion.setText("");

        mMinGasSelected = null;
        mMaxGasSelected = null;
        mMinGas.clear();
        // The min list gets every value back, since a max pick may have trimmed it.
        mMinGas.addAll(Arrays.asList(Arrays.copyOfRange(mGas, 0, mGas.length)));
        mMinGasAdapter.notifyDataSetChanged();
        mSpinnerMinGas.setSelection(0);
        mSpinnerMaxGas.setSelection(0);

        // Each stored choice is undone by kind: region ticks are reset one by one, the range is
        // skipped because the spinners were reset above, and tag views are deselected and turned
        // black.
        for (Map.Entry<String, IChoice> entry : mTempStateMap.entrySet()) {
            IChoice choice = entry.getValue();
            if (((MoreChoice) choice).getViewId() == -2) {
                String[] regionArray = getResources().getStringArray(R.array.region_small);
                for (int i = 0; i < regionArray.length; i++) {
                    if (choice.getDisplay().equals(regionArray[i])) {
                        mRegionPopAdapter.resetStatus(i);
                    }
                }
                mRegionPopAdapter.notifyDataSetChanged();
                continue;
            }
            if (((MoreChoice) choice).getViewId() == -3) {
                continue;
            }

            View view = findViewById(((MoreChoice) choice).getViewId());
            // 設置 selected
            view.setSelected(false);
            // 設置 text color
            ((TextView) view).setTextColor(getResources().getColor(android.R.color.black));
        }
        // The map is only emptied after the loop, which still needed its entries to find the
        // views.
        mTempStateMap.clear();
        getData();
    }

    /**
     * Toggles a tag view. The parameter name comes from the switch, and the value is the
     * entry-name text after the last "_", e.g. text_type_suv gives "suv". Where all tags of a kind
     * end in the same word (source, door, seat, fuel, drive), the value is the name after the
     * kind's prefix instead, e.g. text_door_two_door gives "two_door" and text_one_year
     * "one_year". An id outside the switch leaves params null.
     */
    public void onClick(View v) {
        // The entry name is the map key and the source of the default value. The switch sets
        // params for known ids; otherwise params stays null.
        String viewName = getResources().getResourceEntryName(v.getId());
        String params = null;
        String paramsValue = viewName.substring(viewName.lastIndexOf("_") + 1, viewName.length());
        switch (v.getId()) {
            case R.id.text_one_year:
            case R.id.text_two_year:
                params = "role[]";
                paramsValue = viewName.substring("text_".length());
                break;
            case R.id.text_transmission_auto:
            case R.id.text_transmission_controlled:
            case R.id.text_transmission_continuously:
            case R.id.text_transmission_double:
                params = "tab[]";
                break;
            case R.id.text_type_sedans:
            case R.id.text_type_suv:
            case R.id.text_type_mpv:
            case R.id.text_type_truck:
            case R.id.text_type_hatchback:
                params = "auto_type[]";
                break;
            case R.id.text_door_two_door:
            case R.id.text_door_three_door:
            case R.id.text_door_five_door:
            case R.id.text_door_over_six_door:
                params = "door[]";
                paramsValue = viewName.substring("text_door_".length());
                break;
            case R.id.text_seat_two_seat:
            case R.id.text_seat_five_seat:
            case R.id.text_seat_five_seat_plus:
            case R.id.text_seat_seven_seat:
            case R.id.text_seat_seven_eight_seat:
            case R.id.text_seat_nine_seat:
            case R.id.text_seat_ten_seat_plus:
                params = "chair[]";
                paramsValue = viewName.substring("text_seat_".length());
                break;
            case R.id.text_color_white:
            case R.id.text_color_black:
            case R.id.text_color_gray:
            case R.id.text_color_champagne:
            case R.id.text_color_silver:
            case R.id.text_color_blue:
            case R.id.text_color_red:
            case R.id.text_color_orange:
            case R.id.text_color_yellow:
            case R.id.text_color_green:
            case R.id.text_color_purple:
            case R.id.text_color_pink:
            case R.id.text_color_brown:
            case R.id.text_color_other_color:
                params = "color[]";
                break;
            case R.id.text_fuel_petrol_fired:
            case R.id.text_fuel_diesel:
            case R.id.text_fuel_electric_power:
            case R.id.text_fuel_hybrid_power:
                params = "power[]";
                paramsValue = viewName.substring("text_fuel_".length());
                break;
            case R.id.text_driving_front_wheel:
            case R.id.text_driving_rear_wheel:
                params = "drive[]";
                paramsValue = viewName.substring("text_driving_".length());
                break;
        }
        // The toggle happens before the branch, so isSelected reports the new state.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            ((TextView) v).setTextColor(getResources().getColor(R.color.colorPrimary));
            MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
            choice.setType("MORE");
            choice.setViewId(v.getId());
            choice.setDisplay(((TextView) v).getText().toString());
            choice.setParams(params);
            choice.setParamsValue(paramsValue);
            // Re-selecting the same view stores a fresh choice under the same key, replacing any
            // older one.
            mTempStateMap.put(viewName, choice);
        } else {
            ((TextView) v).setTextColor(getResources().getColor(android.R.color.black));
            mTempStateMap.remove(viewName);
        }
        getData();
    }

    private SafeguardPopAdapter mRegionPopAdapter;
    AdapterView.OnItemSelectedListener mMinGasListener;
    AdapterView.OnItemSelectedListener mMaxGasListener;

    /**
     * Handles one year view. Its position picks a band of years relative to the current year, and
     * the view's label becomes the display.
     */
    class YearOnclickListener implements View.OnClickListener {
        private int mPosition;
        private String mYear;

        public YearOnclickListener(int mPosition, String mYear) {
            this.mPosition = mPosition;
            this.mYear = mYear;
        }

        @Override
        public void onClick(View v) {
            String paramsValue = null;
            v.setSelected(!v.isSelected());
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // With Y as the current year, positions 0 to 4 give "Y-1-Y", "Y-2-Y-1", "Y-3-Y-2",
            // "Y-5-Y-3" and "Y-8-Y-5", all computed when the view is tapped.
            switch (mPosition) {
                case 0:
                    paramsValue = (currentYear - 1) + "-" + currentYear;
                    break;
                case 1:
                    paramsValue = (currentYear - 2) + "-" + (currentYear - 1);
                    break;
                case 2:
                    paramsValue = (currentYear - 3) + "-" + (currentYear - 2);
                    break;
                case 3:
                    paramsValue = (currentYear - 5) + "-" + (currentYear - 3);
                    break;
                case 4:
                    paramsValue = (currentYear - 8) + "-" + (currentYear - 5);
                    break;
                case 5:
                    // The oldest band starts at 1970 and runs up to Y-8; any position outside 0 to
                    // 5 leaves the value null.
                    paramsValue = "1970-" + (currentYear - 8);
                    break;
            }
            String viewName = getResources().getResourceEntryName(v.getId());
            if (v.isSelected()) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.colorPrimary));
                MoreChoice choice = (MoreChoice) ChoiceFactory.createChoice(1);
                choice.setType("MORE");
                choice.setViewId(v.getId());
                choice.setDisplay(mYear);
                choice.setParams("year[]");
                choice.setParamsValue(paramsValue);
                mTempStateMap.put(viewName, choice);
            } else {
                ((TextView) v).setTextColor(getResources().getColor(android.R.color.black));
                mTempStateMap.remove(viewName);
            }
            getData();
        }
    }

    /**
     * Sends a count query for the current choices and writes the total on the confirm button. It
     * runs after every change, so responses can overlap.
     */
    final void getData() {
        RestClient restClient = ((CarApplication) getApplication()).getAppComponent().getRestClient();

        String partialParams = getIntent().getStringExtra("PARTIAL_PRAMS");
        // The query path is "autos?", then the partial params if any, then each choice's param
        // string followed by "&", and ends with "c=1". With no partial params and no choices this
        // is just "autos?c=1".
        StringBuilder urlBuilder = new StringBuilder("autos");
        urlBuilder.append("?");
        if (!TextUtils.isEmpty(partialParams))
            urlBuilder.append(partialParams);
        for (Map.Entry<String, IChoice> entry : mTempStateMap.entrySet()) {
            IChoice choice = entry.getValue();
            if (((MoreChoice) choice).getViewId() == -3) {
                urlBuilder.append(choice.getParamsUrl()).append("&");
            } else {
                urlBuilder.append(choice.getParamsUrl()).append("&");
            }
        }
        urlBuilder.append("c=1");
        // Captured per request, so each callback can tell whether a newer request has started
        // since.
        final int requestId = ++mCountRequestId;

        restClient.getApiService().getCarCount("https://www.carmarket.example/api/v3/" + urlBuilder.toString())
                .enqueue(new HttpResponseHandler() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onError(ErrorEntity error) {

                    }

                    @Override
                    public void onSuccess(String successResultMsg) {
                        // Only the newest request's response is shown; older replies are dropped.
                        if (requestId != mCountRequestId)
                            return;
                        try {
                            JSONObject json = new JSONObject(successResultMsg);
                            // optInt gives 0 when "count" is missing, so the button then shows
                            // zero.
                            int count = json.optInt("count");
                            mButtonConfirm.setText(getString(R.string.searching_btn_complete_1, count + ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content, Throwable error) {

                    }
                });
    }

    /**
     * Returns the first index whose item equals s, or -1 when the list or s is null or s isn't
     * found; callers clamp -1 to 0.
     */
    final int getIndex(List<String> list, String s) {
        if (list == null || s == null)
            return -1;
        else {
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (s.equals(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Logs one chosen filter, using its display text as the value and a category label picked from
     * its first parameter name.
     */
    final void analytics(IChoice choice) {
        String param = choice.getDisplay();
        Object obj = choice.getParams()[0];
        int location = -1;
        // Maps each known parameter name to a slot number; unknown names keep -1.
        switch (obj.toString()) {
            case "role[]":
                location = 1;
                break;
            case "tab[]":
                location = 2;
                break;
            case "auto_type[]":
                location = 3;
                break;
            case "year[]":
                location = 4;
                break;
            case "door[]":
                location = 5;
                break;
            case "chair[]":
                location = 6;
                break;
            case "color[]":
                location = 7;
                break;
            case "power[]":
                location = 8;
                break;
            case "drive[]":
                location = 9;
                break;
            case "rid[]":
                location = 0;
                break;
        }
        String label = null;
        switch (location) {
            case 0:
                label = "區域";
                break;
            case 1:
                label = "來源";
                break;
            case 2:
                label = "變速系統";
                break;
            case 3:
                label = "車型";
                break;
            case 4:
                label = "年份";
                break;
            case 5:
                label = "車門數";
                break;
            case 6:
                label = "乘客數";
                break;
            case 7:
                label = "外觀車色";
                break;
            case 8:
                label = "引擎燃料";
                break;
            case 9:
                label = "驅動方式";
                break;
            // min_gas and max_gas aren't in the first switch, so range choices reach this default
            // label.
            default:
                label = "排氣量";
                break;
        }
        // Sent once for each choice on confirm.
        mAnalyticsUtil.trackEvent("買車頁-更多篩選", label, param, 0L);
    }
}
