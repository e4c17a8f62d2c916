package com.alnera.ext.widget;

import app.view.util.ScreenMetrics;
import app.text.AppHelper;
import app.keyboard.ShowKeyboardTask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import java.util.ArrayList;

/**
 * Four single-character boxes acting as one code input. All boxes share this object as TextWatcher
 * and key listener, so callbacks cannot tell which box fired; currentIndex stands for the active
 * box and must follow focus.
 */
public class VerifyCodeEt extends FrameLayoutWrapper implements TextWatcher, View.OnKeyListener {
    public final ArrayList editTexts = new ArrayList();
    public final EditText firstBox;
    public final EditText secondBox;
    public final EditText thirdBox;
    public final EditText fourthBox;
    public final int defaultTextColor;
    /**
     * Index 0..3 of the box that text callbacks act on; moved by typing, backspace, touch and
     * clear().
     */
    public int currentIndex = 0;
    /**
     * Set once the view leaves the window and never cleared here; delayed runnables check it
     * before touching the boxes.
     */
    public boolean detached;
    /**
     * Optional outside watcher; each callback is forwarded to it after this class's own handling.
     */
    public TextWatcher textWatcher;

    public interface OnCompleteListener2 {

    }

    public VerifyCodeEt(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Инфлейтим разметку и сохраняем ссылки на четыре EditText
        LayoutInflaterHolder.from(getContext()).inflate(R.layout.s61, this);
        firstBox = (EditText) findViewById(R.id.gw7);
        secondBox = (EditText) findViewById(R.id.gwo);
        thirdBox = (EditText) findViewById(R.id.gwp);
        fourthBox = (EditText) findViewById(R.id.gwf);
        // Captured before any error colouring so setError(false) can restore it; the first box's
        // colour stands for all four.
        defaultTextColor = firstBox.getCurrentTextColor();

        // Добавляем их в список
        editTexts.add(firstBox);
        editTexts.add(secondBox);
        editTexts.add(thirdBox);
        editTexts.add(fourthBox);

        // Назначаем одному TextWatcher’у текущий класс (VerifyCodeEt)
        firstBox.addTextChangedListener(this);
        secondBox.addTextChangedListener(this);
        thirdBox.addTextChangedListener(this);
        fourthBox.addTextChangedListener(this);

        // Назначаем OnKeyListener — для backspace
        firstBox.setOnKeyListener(this);
        secondBox.setOnKeyListener(this);
        thirdBox.setOnKeyListener(this);
        fourthBox.setOnKeyListener(this);

        // Назначаем каждому (EditTouchListener) — чтобы при тапе «выбрать» нужное поле
        for (int i = 0; i < editTexts.size(); i++) {
            EditText et = (EditText) editTexts.get(i);
            et.setOnTouchListener(new EditTouchListener(this, i));
        }

        // Через 500 мс запускаем ShowKeyboardTask
        firstBox.postDelayed(new ShowKeyboardTask(this), 500);
    }

    /**
     * Сбрасывает все EditText (очищаем текст и убираем селект)
     * и устанавливает currentIndex = 0, а также запрашивает фокус на первое поле.
     */
    public final void clear() {
        for (int i = 0; i < editTexts.size(); i++) {
            EditText et = (EditText) editTexts.get(i);
            et.setText(AppHelper.removeMarkers(""));
            et.setSelected(false);
            et.setCursorVisible(true);
        }
        // Reset only after the loop: clearing the boxes fires onTextChanged, which reads
        // currentIndex.
        currentIndex = 0;
        ((EditText) editTexts.get(0)).requestFocus();
        ((EditText) editTexts.get(0)).requestFocusFromTouch();
        setError(false);
    }

    /**
     * Устанавливает цвет сразу всем четырем EditText.
     */
    private void setEditTextColor(int color) {
        for (EditText et : (ArrayList<EditText>) editTexts) {
            et.setTextColor(color);
        }
    }

    // ====== TextWatcher callbacks ======

    @Override
    public final void afterTextChanged(Editable editable) {
        // Если текст в каком-то из полей стал пустым, сбрасываем ошибку
        if (editable.length() == 0) {
            setError(false);
        } else {
            // Если хотя бы одно поле заполнено — проверяем «сколько» вообще заполнено
            // но фактически ошибок мы не ставим здесь
            for (int j = 0; j < editTexts.size(); j++) {
                EditText et = (EditText) editTexts.get(j);
                if (et.getText().toString().length() == 0) {
                    // Если нашли пустое поле, можно выйти цикл
                    break;
                }
            }
        }
        // Если наш пользовательский TextWatcher установлен, дергаем его метод
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Просто прокидываем event в пользовательский TextWatcher, если он есть
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, i, i2, i3);
        }
    }

    /**
     * Возвращает строку, собранную из текущих четырех EditText
     */
    public String getTextStr() {
        // Stops at the first empty box, so boxes "1", "2", "", "4" give "12"; the result is at
        // most four characters.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < editTexts.size(); i++) {
            String txt = ((EditText) editTexts.get(i)).getText().toString();
            if (txt.isEmpty()) break;
            sb.append(txt);
        }
        return sb.toString();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        EditText et = (EditText) view;
        // Only backspace on an already empty box is handled here; a box with text deletes it
        // through normal editing.
        if (keyCode == KeyEvent.KEYCODE_DEL && et.getText().length() == 0) {
            int action = keyEvent.getAction();
            if (currentIndex != 0 && action == KeyEvent.ACTION_DOWN) {
                // Обработка Backspace: перемещаем фокус на предыдущий EditText
                currentIndex--;
                ((EditText) editTexts.get(currentIndex)).requestFocus();
                ((EditText) editTexts.get(currentIndex)).setText(AppHelper.removeMarkers(""));
            }
            setError(false);
        }
        // Returning false lets the EditText still process the key itself.
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Callbacks do not name the source box, so the box at currentIndex is taken as the one
        // edited.
        EditText currentEt = (EditText) editTexts.get(currentIndex);

        // Если введен хоть один символ – сделать поле выделенным и скрыть курсор
        currentEt.setSelected(charSequence.length() != 0);
        currentEt.setCursorVisible(charSequence.length() < 1);

        // Когда пользователь ввел символ (i3>0) в позицию 0 и не на последнем поле – прыгаем на следующее
        if (i == 0 && i3 >= 1 && currentIndex != editTexts.size() - 1) {
            currentEt = (EditText) editTexts.get(++currentIndex);
            currentEt.requestFocus();
        }

        if (textWatcher != null) {
            textWatcher.onTextChanged(charSequence, i, i2, i3);
        }
    }

    // ====== Методы API компонента ======

    @Override
    public void setEnabled(boolean enabled) {
        for (int i = 0; i < editTexts.size(); i++) {
            ((EditText) editTexts.get(i)).setEnabled(enabled);
        }
    }

    /**
     * Если передан = true, все четыре поля окрашиваются цветом ошибки и «анимируют» трясение.
     * Если false – возвращают исходный цвет.
     */
    public void setError(boolean error) {
        if (error) {
            // Окрасить текст цветом ошибки
            setEditTextColor(getResources().getColor(R.color.cy8));
            // Shake amplitude of 1dp in pixels, used on both axes.
            int distance = ScreenMetrics.dpToPx(1.0F);

            // Два ObjectAnimator (X и Y) для трясения
            ObjectAnimator animX = ObjectAnimator.ofFloat(
                    this,
                    AppHelper.removeMarkers("tra(nsl)ati*onX"),
                    new float[]{distance, -distance}
            ).setDuration(50);

            ObjectAnimator animY = ObjectAnimator.ofFloat(
                    this,
                    AppHelper.removeMarkers("tra(nsl)ati*onY"),
                    new float[]{distance, -distance}
            ).setDuration(50);

            // 2 is ValueAnimator.REVERSE, so each repeat runs back the other way. Six repeats give
            // seven 50ms passes, about 350ms of shake.
            animX.setRepeatMode(2);
            animY.setRepeatMode(2);
            animX.setRepeatCount(6);
            animY.setRepeatCount(6);

            // The end listener is added after start(); this still works because the animation
            // cannot end before that line runs on the same thread. animX has identical timing, so
            // only animY needs it.
            animX.start();
            animY.start();

            // Когда вторая анимация закончится, через 500мс вызываем clear() (сбрасываем ошибку)
            animY.addListener(new ShakeEndListener(this));
        } else {
            // Вернуть нормальный цвет
            setEditTextColor(defaultTextColor);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes to the boxes, not this container, since taps land on the boxes.
        for (int i = 0; i < editTexts.size(); i++) {
            ((EditText) editTexts.get(i)).setOnClickListener(onClickListener);
        }
    }

    /**
     * Устанавливаем полностью новую строку из четырех символов
     */
    public void setTextStr(String text) {
        // Null or empty input returns before clear(), leaving the current boxes untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        clear();
        char[] chars = text.toCharArray();
        int i;
        // Extra characters are dropped: "123456" fills the boxes with 1, 2, 3, 4.
        for (i = 0; i < chars.length && i < editTexts.size(); i++) {
            ((EditText) editTexts.get(i)).setText(String.valueOf(chars[i]));
        }
        for (i = 0; i < editTexts.size(); i++) {
            EditText et = (EditText) editTexts.get(i);
            if (et.getText().length() < 1) {
                et.requestFocus();
                currentIndex = i; // Ставим currentIndex на первое пустое поле
                break;
            }
        }
    }

    public void setOnCompleteListener(OnCompleteListener2 listener) {
    }
}
