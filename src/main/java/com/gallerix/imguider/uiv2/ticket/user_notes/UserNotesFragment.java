/*
 * Displays a block of notes text under a fixed title. findView looks up the content view, then
 * initData sets the title, hides the menu button and copies the intent's "content" extra into that
 * view.
 */
package com.gallerix.imguider.uiv2.ticket.user_notes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

public class UserNotesFragment extends BaseFragment {
    TextView tv_content;

    /**
     * The arguments bundle is always empty, and nothing in this file reads it.
     */
    public static UserNotesFragment newInstance() {
        Bundle args = new Bundle();
        UserNotesFragment fragment = new UserNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_notes_layout, null);
        return view;
    }

    @Override
    public void findView(View view) {
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        getTitleTV().setText("用户须知");
        getMenuBtn().setVisibility(View.INVISIBLE);
        // Read from the activity's intent. When the extra is absent, the layout's own text stays.
        String content = getActivity().getIntent().getStringExtra("content");
        if (content != null) {
            tv_content.setText(content);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
}
