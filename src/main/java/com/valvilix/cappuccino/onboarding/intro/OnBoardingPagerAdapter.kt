/*
 * Backs a RecyclerView-driven onboarding pager in which each entry of the states array becomes one
 * page. getItemViewType turns a state into its enum ordinal, and onCreateViewHolder maps that
 * ordinal back to the enum to choose both the layout and the matching holder class. Each holder's
 * bind builds styled text for its page from string resources, tinting asterisk markers peach and
 * setting chosen words in the semi-bold font. The font extension at the bottom is the helper that
 * wraps appended text in a typeface span.
 */
package com.valvilix.cappuccino.onboarding.intro

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.google.android.material.textview.MaterialTextView

/**
 * The order of the states array sets the order of the pages, and the same state may appear more
 * than once.
 */
class OnBoardingPagerAdapter(
    private val states: Array<OnBoardingIntroductionFragment.OnBoardingIntroductionState>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType as an ordinal, so indexing values() with it recovers
        // the exact state that was requested.
        val state = OnBoardingIntroductionFragment.OnBoardingIntroductionState.values()[viewType]

        val layoutRes = when (state) {
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.HEADPHONES -> R.layout.item_on_boarding_1
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.STEP2 -> R.layout.item_on_boarding_2
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.STEP3 -> R.layout.item_on_boarding_3
        }
        val view =
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

        // The same ordinal lookup is repeated here, so the holder class always matches the layout
        // inflated above.
        return when (OnBoardingIntroductionFragment.OnBoardingIntroductionState.values()[viewType]) {
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.HEADPHONES -> FirstPageViewHolder(
                view
            )
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.STEP2 -> SecondPageViewHolder(
                view
            )
            OnBoardingIntroductionFragment.OnBoardingIntroductionState.STEP3 -> ThirdPageViewHolder(
                view
            )
        }
    }

    override fun getItemCount() = states.size

    override fun getItemViewType(position: Int): Int {
        val state = states[position]
        return state.ordinal
    }

    /**
     * The position is unused because each page's content is fixed by its holder type, and the else
     * branch leaves any other holder untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is FirstPageViewHolder -> holder.bind()
            is SecondPageViewHolder -> holder.bind()
            is ThirdPageViewHolder -> holder.bind()
            else -> Unit
        }
    }

    inner class FirstPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up again on every bind, since the holder caches no references to
         * them.
         */
        fun bind() {
            val title =
                itemView.findViewById<MaterialTextView>(R.id.on_boarding_1_title)
            val description =
                itemView.findViewById<MaterialTextView>(R.id.on_boarding_1_description)

            val crimpFont = ResourcesCompat.getFont(itemView.context, R.font.calibre)
            val boldCrimpFont = ResourcesCompat.getFont(itemView.context, R.font.calibre_semi_bold)

            // The result is the title string in semi-bold, followed by a peach asterisk in the
            // same font, frozen into an immutable SpannedString.
            title.text = SpannableStringBuilder().apply {
                font(typeface = boldCrimpFont) {
                    append(itemView.resources.getString(R.string.intro1_title))
                }

                color(ResourcesCompat.getColor(itemView.resources, R.color.peach, null)) {
                    font(typeface = boldCrimpFont) {
                        append("*")
                    }
                }
            }.let { SpannedString(it) }

            // The peach "** " prefix uses the regular font, while the description after it is
            // semi-bold.
            description.text = SpannableStringBuilder().apply {
                color(ResourcesCompat.getColor(itemView.resources, R.color.peach, null)) {
                    font(typeface = crimpFont) {
                        append("** ")
                    }
                }

                font(typeface = boldCrimpFont) {
                    append(itemView.resources.getString(R.string.intro1_description))
                }
            }.let { SpannedString(it) }
        }
    }

    inner class SecondPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            val description =
                itemView.findViewById<MaterialTextView>(R.id.on_boarding_2_description)

            val color = itemView.resources.getColor(R.color.peach)
            val colorSpan = ForegroundColorSpan(color)

            val font = ResourcesCompat.getFont(itemView.context, R.font.calibre_semi_bold)
            val boldSpan = CustomTypefaceSpan(font!!)


            val source = itemView.resources.getString(R.string.intro2_description)
            val spannable = SpannableString(source)

            // indexOf finds only the first occurrence, and the end index of +2 covers both
            // asterisks. For example, "a ** b" gives index 2, so the span runs over indices 2 to
            // 4. If the marker is absent, the text stays unstyled.
            val redStartIndex = source.indexOf("**")
            if (redStartIndex >= 0) {
                spannable.setSpan(
                    colorSpan,
                    redStartIndex,
                    redStartIndex + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // The 5 is the length of "Beans", so the span covers exactly that word.
            val asphaltStartIndex = source.indexOf("Beans")
            if (asphaltStartIndex >= 0) {
                spannable.setSpan(
                    boldSpan,
                    asphaltStartIndex,
                    asphaltStartIndex + 5,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // A fresh span instance is needed here because calling setSpan again with boldSpan
            // would move that span and drop the styling on "Beans". The 10 is the length of
            // "Cappuccino".
            val latestStartIndex = source.indexOf("Cappuccino")
            if (latestStartIndex >= 0) {
                spannable.setSpan(
                    CustomTypefaceSpan(font),
                    latestStartIndex,
                    latestStartIndex + 10,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            description.text = spannable
        }
    }

    inner class ThirdPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            val description =
                itemView.findViewById<MaterialTextView>(R.id.on_boarding_3_description)

            val crimpFont = ResourcesCompat.getFont(itemView.context, R.font.calibre)

            val color = itemView.resources.getColor(R.color.peach)
            val colorSpan = ForegroundColorSpan(color)

            val font = ResourcesCompat.getFont(itemView.context, R.font.calibre_semi_bold)
            val boldSpan = CustomTypefaceSpan(font!!)


            val source = itemView.resources.getString(R.string.intro3_description)
            val spannable = SpannableString(source)

            val redStartIndex = source.indexOf("**")
            if (redStartIndex >= 0) {
                spannable.setSpan(
                    colorSpan,
                    redStartIndex,
                    redStartIndex + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // This page matches "Bean", so the span covers 4 characters. If the text contains
            // "Beans", only its first four letters turn semi-bold.
            val asphaltStartIndex = source.indexOf("Bean")
            if (asphaltStartIndex >= 0) {
                spannable.setSpan(
                    boldSpan,
                    asphaltStartIndex,
                    asphaltStartIndex + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            val latestStartIndex = source.indexOf("Cappuccino")
            // A separate span instance is used so the "Bean" span keeps its position.
            if (latestStartIndex >= 0) {
                spannable.setSpan(
                    CustomTypefaceSpan(font),
                    latestStartIndex,
                    latestStartIndex + 10,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            description.text = spannable
        }
    }
}

// Wraps the text appended by builderAction in a style span taken from the typeface.
inline fun SpannableStringBuilder.font(
    typeface: Typeface? = null,
    builderAction: SpannableStringBuilder.() -> Unit,
): SpannableStringBuilder {
    // The span applies the typeface itself, font file included;
    // a null typeface gives normal style.
    val styleSpan: Any = typeface?.let { CustomTypefaceSpan(it) } ?: StyleSpan(Typeface.DEFAULT.style)
    // start is captured before builderAction runs, so the span covers only the newly appended
    // text. INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not to text
    // inserted at its end.
    return apply {
        val start = length
        builderAction()
        setSpan(styleSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
