// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime: the contract the
// generated mappers (the app's, the root androidx.databinding.DataBinderMapperImpl, library ones)
// fulfil. DataBindingUtil asks only getDataBinder(..., View, ...) and collectDependencies; the
// other three exist because the app's checked-in mapper overrides them.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
