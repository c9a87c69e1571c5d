/*
 * Generic over the model type M: implementers return lists of M and accept a single M.
 */
package com.gallerix.imguider.data;

import java.util.List;

public interface SourceCenter<M> {

  //获取模拟数据
  List<M> getDataFormTest();
  //获取网络数据
  List<M> getDataFormNet();

  void setDataModel(M model);

}
