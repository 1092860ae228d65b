/*
 * Confirm handler for the quantity input dialog. It checks the three count fields, parses them as
 * integers, builds a summary string and passes everything to the dialog's callback before closing.
 */
package com.nd.tq.home.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class QuantityConfirmListener implements android.view.View.OnClickListener
{
    final QuantityInputDialog dialog;

    /**
     * Used only to load the unit strings for the summary.
     */
    private final Context context;

    QuantityConfirmListener( QuantityInputDialog dialog, Context context )
    {
        super();
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * Confirm is refused when all three fields are empty, or when the quantity is empty or zero.
     */
    public void onClick( View v )
    {
        if ( TextUtils.isEmpty( dialog.quantityEdit.getText().toString() )
            && TextUtils.isEmpty( dialog.bonusEdit.getText().toString() )
            && TextUtils.isEmpty( dialog.extraEdit.getText().toString() ) )
        {
            ToastUtil.showToast( dialog.getContext(), R.string.content_required );
        }
        else
        {
            // Without a callback, the quantity checks below are skipped and the dialog simply
            // closes.
            if ( dialog.callback != null )
            {
                int number = 0;
                int extra = 0;
                int bonus = 0;
                // A failed parse keeps the values read so far and leaves the rest at zero
                try
                {
                    // This is reached when quantity is empty but extra or bonus has text.
                    if ( TextUtils.isEmpty( dialog.quantityEdit.getText().toString() ) )
                    {
                        ToastUtil.showToast( dialog.getContext(), R.string.num_not_zero );
                        // Returning here keeps the dialog open so the user can correct the
                        // quantity.
                        return;
                    }
                    else
                    {
                        // A non-numeric or out-of-range quantity throws, which skips the zero
                        // check and reports 0, with extra and bonus also 0.
                        number = Integer.parseInt( dialog.quantityEdit.getText().toString() );
                        if ( number == 0 )
                        {
                            ToastUtil.showToast( dialog.getContext(), R.string.num_not_zero );
                            return;
                        }
                    }
                    // An empty extra or bonus field counts as 0.
                    extra = !TextUtils.isEmpty( dialog.extraEdit.getText().toString() ) ? Integer.parseInt( dialog.extraEdit.getText().toString() ) : 0;
                    bonus = !TextUtils.isEmpty( dialog.bonusEdit.getText().toString() ) ? Integer.parseInt( dialog.bonusEdit.getText().toString() ) : 0;
                }
                catch ( Exception e )
                {
                }
                // Extra is left out of the summary; for example, quantity 3 with bonus 1 gives
                // "3", the ge string, "+1", then the da string.
                String content = number + context.getString( R.string.ge ) + "+" + bonus + context.getString( R.string.da );
                dialog.callback.onQuantityConfirmed( number, extra, bonus, content );
            }
            dialog.dismiss();
        }
    }
}
