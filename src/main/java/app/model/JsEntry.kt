/*
 * Holds one reference entry. Every field may be null except favorite, which defaults to false.
 */
package app.model

class JsEntry(var id: Int? = null,
              var title: String? = null,
              var html: String? = null,
              var mobile: Map<String, String>? = null,
              var desktop: Map<String, String>? = null,
              var favorite: Boolean = false)
