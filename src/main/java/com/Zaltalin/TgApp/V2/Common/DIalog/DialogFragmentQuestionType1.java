/*
 * Shows a two-button question dialog and reports which button was pressed through the nested
 * callback interface. The title and question come from the "TITLE" and "QUESTION_TYPE_1"
 * arguments. onCreateDialog reads them and picks a listener if the constructor gave none, trying
 * the parent fragment first and then the activity. createDialogQuestionType1 then builds the view.
 * Each button notifies the listener if one is set and then dismisses, so the arguments Bundle must
 * be set before the dialog is shown.
 */
package com.Zaltalin.TgApp.V2.Common.DIalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;

public class DialogFragmentQuestionType1 extends DialogFragment {

    /**
     * Stays null when neither constructor injection nor the host lookup finds an implementer;
     * clicks then only dismiss the dialog.
     */
    onDialogFragmentQuestionType1 listener;

    public DialogFragmentQuestionType1() {
    }

    /**
     * When the framework recreates the fragment, only the no-argument constructor runs, so the
     * host lookup in onCreateDialog is what supplies the listener then.
     */
    public DialogFragmentQuestionType1(onDialogFragmentQuestionType1 listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("TITLE");
        String questionType1 = args.getString("QUESTION_TYPE_1");
        // An injected listener wins over both hosts. The parent fragment is checked before the
        // activity, so a dialog shown from a child fragment manager reports to its fragment even
        // if the activity also implements the interface.
        if (listener == null && getParentFragment() instanceof onDialogFragmentQuestionType1) {
            listener = (onDialogFragmentQuestionType1) getParentFragment();
        } else if (listener == null && getActivity() instanceof onDialogFragmentQuestionType1) {
            listener = (onDialogFragmentQuestionType1) getActivity();
        }

        return createDialogQuestionType1(title, questionType1);
    }

    public Dialog createDialogQuestionType1(String title, String questionType1) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_fragment_question_type1_v2, null);
        builder.setView(v);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Funciones.setFont(getActivity(), tv_title);
        // A missing "TITLE" argument yields null and toUpperCase() would throw, so callers must
        // always supply it.
        tv_title.setText(title.toUpperCase());

        TextView tv_question = (TextView) v.findViewById(R.id.tv_question);
        Funciones.setFont(getActivity(), tv_question);
        tv_question.setText(questionType1);
        // Lets a long question scroll inside its TextView instead of being cut off.
        tv_question.setMovementMethod(new ScrollingMovementMethod());

        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Funciones.setFont(getActivity(), btn_cancel);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        Funciones.setFont(getActivity(), btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancelButtonClickDialogQuestionType1();
                // The callback runs first, while the dialog is still attached.
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOkButtonClickDialogQuestionType1();
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Exactly one of these methods fires per button press, and each button press is followed by
     * dismissal.
     */
    public interface onDialogFragmentQuestionType1 {
        void onCancelButtonClickDialogQuestionType1();
        void onOkButtonClickDialogQuestionType1();
    }
}
