package com.pelrinor.admin.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelrinor.admin.utils.callback.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Follows what the user types in a field.
 */
public class SearchObserver {

    /**
     * Reports the field's current text at once, then its text after every change, until the
     * returned Disposable is disposed.
     */
    public static Disposable observeText(EditText editText, ValueCallback<String> callback) {
        return Observable.<String>create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    emitter.onNext(s.toString());
                }
            };
            emitter.setCancellable(() -> editText.removeTextChangedListener(watcher));
            emitter.onNext(editText.getText().toString());
            editText.addTextChangedListener(watcher);
        }).subscribe(callback::execute);
    }
}
