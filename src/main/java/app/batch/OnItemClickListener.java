/*
 * Callback receiving a clicked FilterResult item together with its position.
 */
package app.batch;

import app.scanner.models.FilterResult;

public interface OnItemClickListener {
    void onItemClick(FilterResult item, int position);
}
