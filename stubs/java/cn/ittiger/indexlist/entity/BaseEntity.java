/*
 * Stands in for IndexStickyView's (cn.ittiger.indexlist) entity, which is not served here: an
 * item of the indexed list; the first letter of its index field names its group.
 */
package cn.ittiger.indexlist.entity;

public interface BaseEntity {
  String getIndexField();
}
