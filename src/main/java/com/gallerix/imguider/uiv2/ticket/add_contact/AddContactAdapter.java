/*
 * Binds a list of contact rows to a form, where each UIContactBean's id decides how that row is
 * shown and edited: plain text in an EditText, a birthday through a date picker, and the passport
 * country or phone country code through SelectActivity started for a result. Edits go straight
 * back into the bean fields. A phone row holds a two-element String array of country code and
 * number, and every other row holds a String. After each edit or rebind in edit mode, the
 * mandatory rows are checked and the outcome goes to OnFillPassedListener. The row waiting on a
 * picker or activity result is kept in mWaitForResultPos, so the host fragment must pass its
 * onActivityResult through to this adapter. createUIContactBeans copies a ContactBean into the
 * rows and getContactBean builds one back from them.
 */
package com.gallerix.imguider.uiv2.ticket.add_contact;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddContactAdapter extends BaseQuickAdapter<UIContactBean, BaseViewHolder> {
    /**
     * Row ids checked against UIContactBean.getId() in every branch and switch here;
     * ID_PHONE_NUMBER rows store a String[] of {country code, number}, all others a String.
     */
    public static final int ID_REAL_NAME = 0;
    public static final int ID_PINYIN_FIRST_NAME = 1;
    public static final int ID_PINYIN_LAST_NAME = 2;
    public static final int ID_GENDER = 3;
    public static final int ID_BIRTHDAY = 5;
    public static final int ID_ID_CODE = 6;
    public static final int ID_PASSPORT = 7;
    public static final int ID_COUNTRY_CODE_PASSPORT = 8;
    public static final int ID_PHONE_NUMBER = 9;
    public static final int ID_MAIL_BOX = 10;
    OnFillPassedListener mFilledListener;
    /**
     * Starts true, so rows bind as editable until setEditMode(false) is called.
     */
    boolean editMode = true;
    /**
     * The same list given to the base adapter at construction, so field changes made through
     * either reference are seen by both.
     */
    List<UIContactBean> mUIBeans;
    Fragment fragment;
    /**
     * Position of the row waiting for a picker or activity result; set just before launching and
     * reset to -1 once a result is applied, so later results find no row in range.
     */
    int mWaitForResultPos;

    public AddContactAdapter(int layoutResId, @Nullable List<UIContactBean> data, Fragment fragment) {
        super(layoutResId, data);
        mUIBeans = data;
        this.fragment = fragment;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each one switches between editable and
     * notEditable binding.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public List<UIContactBean> getUIBeans() {
        return mUIBeans;
    }

    /**
     * Assigns only mUIBeans, which checkMustFilled, onActivityResult, updateBirthday and
     * getContactBean read; the list held by the base adapter is not replaced.
     */
    public void setUIBeans(List<UIContactBean> mUIBeans) {
        this.mUIBeans = mUIBeans;
    }

    public OnFillPassedListener getFilledListener() {
        return mFilledListener;
    }

    public void setFilledListener(OnFillPassedListener mFilledListener) {
        this.mFilledListener = mFilledListener;
    }

    /**
     * In edit mode each bind also re-runs the completeness check, so the listener gets a fresh
     * state after rebinds such as the notifyItemChanged that follows a picker result.
     */
    @Override
    protected void convert(BaseViewHolder helper, UIContactBean item) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_item_name);
        tv_title.setText(item.getTitle());
        // The title text is set, but the view is always hidden in both modes.
        tv_title.setVisibility(View.GONE);
        if (editMode) {
            editable(helper, item);
            checkMustFilled();
        } else {
            notEditable(helper, item);
        }
    }

    private void editable(final BaseViewHolder helper, final UIContactBean item) {
        final TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        LinearLayout parent_linear = (LinearLayout) helper.getView(R.id.parent_linear);
        final LinearLayout pre_linear = (LinearLayout) helper.getView(R.id.pre_linear);
        final TextView tv_code = (TextView) helper.getView(R.id.tv_code);
        ImageView iv = (ImageView) helper.getView(R.id.iv_btn);
        final EditText et = (EditText) helper.getView(R.id.et_item_content);
        et.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
        // Writes every text change back into the bound item and then re-checks the mandatory rows.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A phone row keeps its country code in slot 0 and replaces only slot 1; a null or
                // zero-length array becomes a new String[2] whose code stays null until one is
                // picked.
                if (item.getId() == ID_PHONE_NUMBER) {
                    Object phoneObj = item.getField();
                    String[] phone = null;
                    if (phoneObj != null) {
                        phone = (String[]) phoneObj;
                    }
                    if (phone == null || phone.length == 0) {
                        phone = new String[2];
                    }
                    phone[1] = s.toString();
                    item.setField(phone);
                } else {
                    item.setField(s.toString());
                }
                checkMustFilled();
            }
        };
        // The watcher is attached only while the field has focus, so the setText calls made below
        // during binding do not fire it and overwrite bean fields.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: " + hasFocus);
                if (hasFocus) {
                    et.addTextChangedListener(textWatcher);
                } else {
                    et.removeTextChangedListener(textWatcher);
                }
            }
        });
        if (item.getId() == ID_PHONE_NUMBER) {
            Object obj = item.getField();
            String[] phone = null;
            if (obj != null) {
                phone = (String[]) obj;
            }
            // The text is cleared before the hint is set because the view may be reused and the
            // hint shows only on empty text; the number appears only when slot 1 is non-empty.
            if (phone == null || phone.length == 0 || TextUtils.isEmpty(phone[1])) {
                String hint = item.getHint();
                et.setText("");
                et.setHint(hint);
            } else {
                et.setText(phone[1]);
            }
            // With no code stored, the prefix falls back to the v2_city_code string resource.
            if (phone == null || phone.length == 0 || TextUtils.isEmpty(phone[0])) {
                tv_code.setText(R.string.v2_city_code);
            } else {
                tv_code.setText(phone[0]);
            }
        } else if (item.getId() == ID_BIRTHDAY) {
            // Birthday and passport country are shown read-only in tv_content: the hint in light
            // grey when empty, otherwise the value in black.
            if (TextUtils.isEmpty((String) item.getField())) {
                String hint = item.getHint();
                tv_content.setText(hint);
                tv_content.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
            } else {
                tv_content.setText((String) item.getField());
                tv_content.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        } else if (item.getId() == ID_COUNTRY_CODE_PASSPORT) {
            if (TextUtils.isEmpty((String) item.getField())) {
                String hint = item.getHint();
                tv_content.setText(hint);
                tv_content.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
            } else {
                tv_content.setText((String) item.getField());
                tv_content.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        } else {
            if (TextUtils.isEmpty((String) item.getField())) {
                String hint = item.getHint();
                et.setText("");
                et.setHint(hint);
            } else {
                et.setText((String) item.getField());
            }
        }
        // Views are reused across row types, so each branch resets visibility and clears the
        // listener it does not use.
        if (item.getId() == ID_COUNTRY_CODE_PASSPORT) {
            iv.setVisibility(View.VISIBLE);
            et.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            pre_linear.setVisibility(View.GONE);
            pre_linear.setOnClickListener(null);
            // For picker rows the arrow shows and a tap anywhere on the row opens the picker for
            // this row's current adapter position.
            parent_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPassPortCountryCode(helper.getAdapterPosition());
                }
            });
        } else if (item.getId() == ID_BIRTHDAY) {
            iv.setVisibility(View.VISIBLE);
            et.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            pre_linear.setVisibility(View.GONE);
            pre_linear.setOnClickListener(null);
            parent_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectBirthday(helper.getAdapterPosition());
                }
            });
        } else if (item.getId() == ID_PHONE_NUMBER) {
            et.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            pre_linear.setVisibility(View.VISIBLE);
            iv.setVisibility(View.INVISIBLE);
            parent_linear.setOnClickListener(null);
            // For the phone row only the country-code prefix opens the selector; the number is
            // typed into the EditText.
            pre_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPhoneCountryCode(helper.getAdapterPosition());
                }
            });
        } else {
            // Plain text rows clear both click listeners that a previous picker or phone row may
            // have left on the reused views.
            pre_linear.setVisibility(View.GONE);
            et.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            iv.setVisibility(View.INVISIBLE);
            parent_linear.setOnClickListener(null);
            pre_linear.setOnClickListener(null);
        }
    }

    /**
     * Read-only binding: every row shows its value in tv_content with no editing and no row click.
     */
    private void notEditable(BaseViewHolder helper, UIContactBean item) {
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        LinearLayout parent_linear = (LinearLayout) helper.getView(R.id.parent_linear);
        LinearLayout pre_linear = (LinearLayout) helper.getView(R.id.pre_linear);
        TextView tv_code = (TextView) helper.getView(R.id.tv_code);
        ImageView iv = (ImageView) helper.getView(R.id.iv_btn);
        EditText et = (EditText) helper.getView(R.id.et_item_content);
        parent_linear.setOnClickListener(null);
        tv_content.setVisibility(View.VISIBLE);
        et.setVisibility(View.GONE);
        iv.setVisibility(View.INVISIBLE);
        if (item.getId() == ID_PHONE_NUMBER) {
            pre_linear.setOnClickListener(null);
            pre_linear.setVisibility(View.VISIBLE);
            Object obj = item.getField();
            String[] phone = null;
            if (obj != null) {
                phone = (String[]) obj;
            }
            // Code and number are shown only when the array is non-empty; a null slot shows as
            // empty text.
            if (phone != null && phone.length > 0) {
                tv_code.setText(phone[0]);
                tv_content.setText(phone[1]);
            }
        } else {
            pre_linear.setVisibility(View.GONE);
            tv_content.setText((String) item.getField());
        }
    }

    /**
     * Does nothing without a fragment; otherwise it stores the row position, then shows a picker
     * with only year, month and day columns that opens at the current time.
     */
    private void selectBirthday(int pos) {
        if (fragment != null) {
            mWaitForResultPos = pos;
            TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (date != null) {
                        // The chosen date becomes a four-digit year and two-digit month and day
                        // joined by dashes, which updateBirthday writes into the stored row.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String result = format.format(date);
                        updateBirthday(result);
                        LogUtils.loggerDebug(TAG, result);
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitColor(mContext.getResources().getColor(R.color.theme_color))
                    .setCancelColor(mContext.getResources().getColor(R.color.theme_color))
                    .setContentSize(21).build();
            // The keyboard is closed before the picker appears.
            hideSoftInput();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
    }

    /**
     * Started from the fragment with request code 120, so the result reaches the fragment's
     * onActivityResult and must be passed on here to fill slot 0 of the phone array.
     */
    private void selectPhoneCountryCode(int pos) {
        if (fragment != null) {
            mWaitForResultPos = pos;
            Intent intent = new Intent(mContext, SelectActivity.class);
            fragment.startActivityForResult(intent, 120);
        }
    }

    private void selectPassPortCountryCode(int pos) {
        if (fragment != null) {
            mWaitForResultPos = pos;
            Intent intent = new Intent(mContext, SelectActivity.class);
            // The "type_key" of 1 and request code 130 mark this as a passport country selection
            // rather than a phone code.
            intent.putExtra("type_key", 1);
            fragment.startActivityForResult(intent, 130);
        }
    }

    /**
     * Scans all rows and fails if any mandatory row is empty; a mandatory phone row needs both
     * slots, so {"+86", ""} reports false. Nothing is reported when no listener is set.
     */
    private void checkMustFilled() {
        boolean complete = true;
        for (int i = 0; i < mUIBeans.size(); i++) {
            UIContactBean bean = mUIBeans.get(i);
            if (bean.isMust()) {
                if (bean.getId() == ID_PHONE_NUMBER) {
                    String[] phone = (String[]) bean.getField();
                    if (phone == null || phone.length == 0 || TextUtils.isEmpty(phone[0]) || TextUtils.isEmpty(phone[1])) {
                        complete = false;
                    }
                } else if (TextUtils.isEmpty((String) bean.getField())) {
                    complete = false;
                }
            }
        }
        if (mFilledListener != null) {
            mFilledListener.onFillPassed(complete);
        }
    }

    /**
     * Acts only when the stored position is in range, and each branch also needs its matching
     * result code and non-null data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUIBeans != null) {
            if (mWaitForResultPos >= 0 && mWaitForResultPos < mUIBeans.size()) {
                UIContactBean ui = mUIBeans.get(mWaitForResultPos);
                // A phone code result (request 120, result 110) sets slot 0 on a phone row, or the
                // whole field if the stored row is some other type.
                if (requestCode == 120) {
                    if (resultCode == 110) {
                        if (data != null) {
                            String code = data.getStringExtra("number");
                            if (ui.getId() == ID_PHONE_NUMBER) {
                                String[] phone = (String[]) ui.getField();
                                // With no array yet, a new String[2] is created and its number
                                // stays null until typed.
                                if (phone == null) {
                                    phone = new String[2];
                                }
                                phone[0] = code;
                                ui.setField(phone);
                            } else {
                                ui.setField(code);
                            }
                            // The row is rebound first and then the position is reset, so repeated
                            // or stray results are dropped by the range check.
                            this.notifyItemChanged(mWaitForResultPos);
                            mWaitForResultPos = -1;
                        }
                    }
                }
                if (requestCode == 130) {
                    if (resultCode == 110) {
                        if (data != null) {
                            data.getIntExtra("id", 0); // 暂时用不到
                            // Only the "country" name string is stored in the passport country
                            // row.
                            String country = data.getStringExtra("country");
                            ui.setField(country);
                            this.notifyItemChanged(mWaitForResultPos);
                            mWaitForResultPos = -1;
                        }
                    }
                }
                // Request and result code 5 carry a date string in the "date" extra, which is
                // applied like a picker selection.
                if (requestCode == 5) {
                    if (resultCode == 5) {
                        if (data != null) {
                            String result = data.getStringExtra("date");
                            updateBirthday(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the date picker and the code-5 result: it writes the value into the stored row,
     * rebinds that row and clears the position. A position out of range is ignored.
     */
    private void updateBirthday(String birthday) {
        if (mUIBeans != null) {
            if (mWaitForResultPos >= 0 && mWaitForResultPos < mUIBeans.size()) {
                UIContactBean ui = mUIBeans.get(mWaitForResultPos);
                ui.setField(birthday);
                this.notifyItemChanged(mWaitForResultPos);
                mWaitForResultPos = -1;
            }
        }
    }

    /**
     * Fills the given rows in place and returns that same list; a null contactBean or a null or
     * empty list is returned untouched, as is any row whose id matches no case.
     */
    public static List<UIContactBean> createUIContactBeans(ContactBean contactBean, List<UIContactBean> uibeans) {
        if (contactBean != null) {
            if (uibeans != null && !uibeans.isEmpty()) {
                for (int i = 0; i < uibeans.size(); i++) {
                    UIContactBean field = uibeans.get(i);
                    switch ((Integer) field.getId()) {
                        case ID_REAL_NAME:
                            field.setField(contactBean.getRealname());
                            break;
                        case ID_PINYIN_FIRST_NAME:
                            field.setField(contactBean.getFirstname());
                            break;
                        case ID_PINYIN_LAST_NAME:
                            field.setField(contactBean.getLastname());
                            break;
                        case ID_GENDER:
                            field.setField(contactBean.getGender());
                            break;
                        case ID_BIRTHDAY:
                            field.setField(contactBean.getBirthday());
                            break;
                        case ID_ID_CODE:
                            field.setField(contactBean.getIdcode());
                            break;
                        case ID_PASSPORT:
                            field.setField(contactBean.getPassportno());
                            break;
                        case ID_COUNTRY_CODE_PASSPORT:
                            field.setField(contactBean.getPassportcountry());
                            break;
                        case ID_PHONE_NUMBER:
                            // Each phone row gets a new two-element array built from the contact's
                            // country code and number.
                            String[] phone = new String[2];
                            phone[0] = contactBean.getCountrycode();
                            phone[1] = contactBean.getPhoneNumber();
                            field.setField(phone);
                            break;
                        case ID_MAIL_BOX:
                            field.setField(contactBean.getEmail());
                            break;
                    }
                }
            }
        }
        return uibeans;
    }


    /**
     * Meant to be called from the host's pause so the keyboard closes when the screen goes to the
     * background.
     */
    public void onPause() {
        hideSoftInput();
    }

    /**
     * Works through the fragment's view and ends by hiding the keyboard for that view's window; it
     * does nothing without a fragment.
     */
    private void hideSoftInput() {
        if (fragment != null) {
            InputMethodManager imm = (InputMethodManager) BaseApplication.getBaseApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(fragment.getView(), InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(),
                    0); //强制隐藏键盘
        }
    }

    /**
     * Builds a new ContactBean from the current row fields, or returns null when there are no
     * rows; null rows are skipped and each id fills its one matching property.
     */
    public ContactBean getContactBean(String oldId) {
        ContactBean contactBean = null;
        if (mUIBeans != null && !mUIBeans.isEmpty()) {
            contactBean = new ContactBean();
            for (int i = 0; i < mUIBeans.size(); i++) {
                UIContactBean field = mUIBeans.get(i);
                if (field != null) {
                    switch ((Integer) field.getId()) {
                        case ID_REAL_NAME:
                            contactBean.setRealname((String) field.getField());
                            break;
                        case ID_PINYIN_FIRST_NAME:
                            contactBean.setFirstname((String) field.getField());
                            break;
                        case ID_PINYIN_LAST_NAME:
                            contactBean.setLastname((String) field.getField());
                            break;
                        case ID_GENDER:
                            contactBean.setGender((String) field.getField());
                            break;
                        case ID_BIRTHDAY:
                            contactBean.setBirthday((String) field.getField());
                            break;
                        case ID_ID_CODE:
                            contactBean.setIdcode((String) field.getField());
                            break;
                        case ID_PASSPORT:
                            contactBean.setPassportno((String) field.getField());
                            break;
                        case ID_COUNTRY_CODE_PASSPORT:
                            String country = (String) field.getField();
                            contactBean.setPassportcountry(country);
                            break;
                        case ID_PHONE_NUMBER:
                            String[] phone = (String[]) field.getField();
                            // Phone values are copied only from a non-empty array, so the
                            // contact's number and code stay unset otherwise.
                            if (phone != null && phone.length != 0) {
                                contactBean.setPhoneNumber(phone[1]);
                                contactBean.setCountrycode(phone[0]);
                            }
                            break;
                        case ID_MAIL_BOX:
                            contactBean.setEmail((String) field.getField());
                            break;
                    }
                }
            }
            // The old id is set only when non-empty, so a new contact leaves this method without
            // an id.
            if (!TextUtils.isEmpty(oldId)) {
                contactBean.setId(oldId);
            }
        }
        return contactBean;
    }

    /**
     * Receives true only when every mandatory row is filled, and false as soon as any one is
     * empty.
     */
    public interface OnFillPassedListener {
        void onFillPassed(boolean complete);
    }

}
