/*
 * Root binding mapper; its constructor merges in the app package's generated mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanvavio.car8891.DataBinderMapperImpl());
  }
}
