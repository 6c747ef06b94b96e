package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The root mapper DataBindingUtil uses: the app's mapper and the library mappers it depends on
 * (which depend on none). The first mapper that knows a layout binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private final List<DataBinderMapper> mMappers = new ArrayList<DataBinderMapper>();

  DataBinderMapperImpl() {
    DataBinderMapper appMapper = new com.web.miota.browser.DataBinderMapperImpl();
    mMappers.add(appMapper);
    mMappers.addAll(appMapper.collectDependencies());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (result != null) {
        return result;
      }
    }
    return null;
  }
}
