// Stand-in for NiceDialog's ViewConvertListener: wires the dialog's views once its layout is inflated.
package com.othershe.nicedialog;

public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
