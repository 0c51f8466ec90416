/*
 * Bottom-anchored dialog for entering text and, optionally, picking images, then handing both to
 * an InputDialogClickListener. Callers configure it through chained setters before showing it.
 * onCreateView reads those values once, so setter calls made later do not change a view already
 * built. A text watcher keeps OK enabled only while the trimmed text is non-empty. The image
 * button swaps the soft keyboard for a grid whose adapter receives this dialog as its
 * SelectImagesChangedListener.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.SelectImagesListAdapter;
import com.galtetia.xingzuoquan.display.listener.InputDialogClickListener;
import com.galtetia.xingzuoquan.display.listener.SelectImagesChangedListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.util.ImageUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

public class InputDialog extends BaseDialog implements SelectImagesChangedListener {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.ll_recycler_view_container)
    protected LinearLayout llRvContainer;

    @BindView(R.id.et_content)
    protected EditText etContent;
    @BindView(R.id.rl_select_images)
    protected RelativeLayout rlSelectImages;
    @BindView(R.id.btn_ok)
    protected Button btnOK;

    private String content = "";
    private String hint = "";
    private int inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    private boolean canSelectImages = false;
    private InputDialogClickListener listener;
    private SelectImagesListAdapter adapter;
    /**
     * Given to the grid adapter at view creation and converted by ImageUtils.imagesToBase64s on
     * OK. It starts empty.
     */
    private ArrayList<String> images = new ArrayList<>();
    private BadgeView imagesBadge;
    private View view;

    public InputDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public InputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialog setListener(InputDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only controls whether the image button is visible; the grid and its adapter are built either
     * way.
     */
    public InputDialog canSelectImages(boolean enabled) {
        canSelectImages = enabled;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, container, false);
        ButterKnife.bind(this, view);
        // Pins the window to the bottom edge, centred horizontally. onStart then stretches it to
        // the full display width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);

        DisplayUtils.CallKeyboard(etContent);

        etContent.addTextChangedListener(watcher);
        etContent.setHint(hint);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        etContent.addTextChangedListener(watcher);
        etContent.setText(content);
        // Selecting at the length puts the cursor after the last character, e.g. position 3 for
        // content "abc".
        etContent.setSelection(etContent.length());


        rlSelectImages.setVisibility(canSelectImages ? View.VISIBLE : View.GONE);

        // The image grid starts hidden, with three columns, and only onSelectImagesBtnClick makes
        // it visible.
        llRvContainer.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new SelectImagesListAdapter(getActivity(), images, this);
        recyclerView.setAdapter(adapter);

        // Badge attached to the image button; it stays hidden until onSelectImagesChanged reports
        // at least one image.
        imagesBadge = new BadgeView(getContext(), rlSelectImages);

        imagesBadge.hide();

        // On key-down, Enter inserts a newline at the cursor and consumes the event, so it always
        // inserts a line break. Other keys pass through unchanged.
        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Math.max turns a selection start of -1, which means there is no cursor,
                        // into an insert at position 0.
                        etContent.getText().insert(Math.max(etContent.getSelectionStart(), 0), "\n");
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Sets the OK state from the text now in the field, so empty initial content leaves OK
        // disabled.
        resetViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display width in pixels, while the height already on the window
        // attributes is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetViews();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void resetViews() {
        // Trimming keeps whitespace-only input such as "   " from enabling OK, while " a " enables
        // it.
        if (etContent.getText().toString().trim().length() > 0) {
            btnOK.setEnabled(true);
        } else {
            btnOK.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_cancel)
    protected void onCancelBtnClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    protected void onOKBtnClick() {
        // Requires setListener to have been called first. The dialog stays open after OK; in this
        // class, only cancel dismisses it.
        ArrayList<String> imagesBase64 = ImageUtils.imagesToBase64s(getActivity(), images);
        listener.ok(etContent.getText().toString().trim(), imagesBase64);
    }

    @OnTouch(R.id.et_content)
    protected boolean onContentClick() {
        // Touching the text field hides the image grid so the keyboard can take its place.
        // Returning false leaves the touch to the EditText.
        llRvContainer.setVisibility(View.GONE);
        return false;
    }

    @OnClick(R.id.rl_select_images)
    protected void onSelectImagesBtnClick() {
        // Toggles the input mode. An open grid is hidden and the keyboard brought back; otherwise
        // the keyboard is hidden first and then the grid is shown.
        if (llRvContainer.getVisibility() == View.VISIBLE) {
            llRvContainer.setVisibility(View.GONE);
            DisplayUtils.CallKeyboard(etContent);
        } else {
            InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rlSelectImages.getWindowToken(), 0);
            llRvContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectImagesChanged(ArrayList<String> images) {
        // Shows the size of the list passed in, e.g. "2" for two images, and hides the badge when
        // the list is empty.
        if (images.size() > 0) {
            imagesBadge.setText(String.valueOf(images.size()));
            imagesBadge.show();
        } else {
            imagesBadge.hide();
        }
    }
}
