package com.valvilix.cappuccino.reactions.ui

// Items share no content type, so every item maps to null.
internal object ReactionToBeanNoContentType : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means null is the only possible result, whatever the item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
