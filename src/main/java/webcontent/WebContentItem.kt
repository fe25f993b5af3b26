package webcontent

import content.web.WebContentData

/** A content item and the mapper that turns its loaded content into a result. */
class WebContentItem(@JvmField val mapper: Mapper) {
    fun interface Mapper {
        fun map(content: WebContentData): Any
    }
}
