/*
 * Ties a tab page's view bindings, presenter and EventBus registration to the lifetime of its
 * view: each is set up in onCreateView and undone in onDestroyView. A page whose view is recreated
 * gets a fresh binding and presenter each time. mIsDestroyed lets code that runs late tell whether
 * the view is already gone.
 */
package com.elridor.fanli.business.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elridor.fanli.R;
import com.elridor.fanli.business.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * A tab page with a presenter: inflates getLayoutId, binds its views, makes the presenter, calls
 * initView, and hears EventBus for as long as its view lives. With needToolbar, the tab's title
 * (argument key_tab_title) stands in a bar above the page.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    protected BasePresenter mPresenter;
    protected boolean mIsDestroyed;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    public abstract void initView();

    protected boolean needToolbar() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before createPresenter and initView so that both can use the bound views.
        unbinder = ButterKnife.bind(this, content);
        mIsDestroyed = false;
        mPresenter = createPresenter();
        initView();
        // Registering after initView keeps events from reaching the page before its views are set
        // up; EventBus throws here if the class declares no @Subscribe method.
        EventBus.getDefault().register(this);
        if (!needToolbar()) {
            return content;
        }
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(getContext());
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getArguments() == null ? null : getArguments().getString("key_tab_title"));
        page.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 lets the content fill whatever height the toolbar leaves.
        page.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsDestroyed = true;
        EventBus.getDefault().unregister(this);
        // detach stops the presenter from handing late answers to views that are being unbound.
        mPresenter.detach();
        unbinder.unbind();
    }
}
