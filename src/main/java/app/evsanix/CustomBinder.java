/*
 * Contract for creating, binding, releasing and preloading views of custom item types, with a
 * shared DivCustomAdapter as DEFAULT.
 */
package app.evsanix;

import android.view.View;

import app.expression.ExpressionView;
import app.model2.DivDataItem;

public interface CustomBinder {
    DivCustomAdapter DEFAULT = new DivCustomAdapter();

    boolean isCustomTypeSupported(String customType);

    View createView(DivDataItem data, ExpressionView divView);

    void bindView(View view, DivDataItem data, ExpressionView divView);

    void release(View view, DivDataItem data);

    /**
     * The returned PreloadResult lets the caller cancel the preload.
     */
    PreloadResult preload(DivDataItem data, PreloadCallback callback);
}
