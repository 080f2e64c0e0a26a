/*
 * Renders and edits one bean card. bind stores the model for the click handlers, fills the title,
 * subtitle and text, and shows only the edit buttons the model allows. It then draws the
 * background and the avatars, and calling it again redraws everything from the new model. Clicks
 * go to the listener set through setListener; text clicks are passed on only while the bound model
 * allows editing. setLoading works apart from bind.
 */
package com.valvilix.cappuccino.recorder.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.load
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.core.domain.getAvatarReference
import com.valvilix.cappuccino.recorder.presentation.BeanCompositionModelView
import io.github.rosariopfernandes.firecoil.FireCoil

/**
 * The bean card being composed on the recorder start screen: the author, the group, the card text
 * and its background (a picked image, the image of the bean answered, or a gradient), with the
 * actions that edit them.
 */
class EditableCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback fires from a click handler wired in init. onClickText comes from both the text
     * and the text button.
     */
    interface ClickListener {
        fun removeImage()
        fun onClickImage()
        fun onClickGradient()
        fun onClickText()
    }

    private var listener: ClickListener? = null
    private var composition: BeanCompositionModelView? = null

    private val cardContainer: android.view.View
    private val backgroundImage: ImageView
    private val avatar: ImageView
    private val parentAvatar: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val text: TextView
    private val removeImageButton: TextView
    private val textButton: TextView
    private val imageButton: TextView
    private val gradientButton: TextView
    private val progressBar: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_editable_card, this, true)
        cardContainer = findViewById(R.id.editable_card_container)
        backgroundImage = findViewById(R.id.editable_card_background_image)
        avatar = findViewById(R.id.editable_card_avatar)
        parentAvatar = findViewById(R.id.editable_card_avatar_second)
        title = findViewById(R.id.editable_card_title)
        subtitle = findViewById(R.id.editable_card_subtitle)
        text = findViewById(R.id.editable_card_text)
        removeImageButton = findViewById(R.id.editable_card_remove_image)
        textButton = findViewById(R.id.editable_card_text_button)
        imageButton = findViewById(R.id.editable_card_image_button)
        gradientButton = findViewById(R.id.editable_card_gradient_button)
        progressBar = findViewById(R.id.editable_card_progress_bar)

        // Comparing with false lets clicks through while nothing is bound. Before the first bind,
        // composition is null, null != false is true, and onClickText fires.
        val onText = OnClickListener { if (composition?.textEditable != false) listener?.onClickText() }
        text.setOnClickListener(onText)
        textButton.setOnClickListener(onText)
        imageButton.setOnClickListener { listener?.onClickImage() }
        gradientButton.setOnClickListener { listener?.onClickGradient() }
        removeImageButton.setOnClickListener { listener?.removeImage() }
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    /**
     * Only the image button is disabled while loading. The text, gradient and remove-image buttons
     * stay clickable.
     */
    fun setLoading(loading: Boolean) {
        progressBar.isVisible = loading
        imageButton.isEnabled = !loading
    }

    fun bind(model: BeanCompositionModelView) {
        composition = model
        val card = model.beanComposition

        // The parent author's name wins over the parent user's. With neither, the title is the
        // user's name alone. Otherwise it is user_to_user formatted with the user's name, then the
        // parent's name.
        val parentName = model.parentAuthor?.name ?: model.parentUser?.name
        title.text = if (parentName != null) {
            resources.getString(R.string.user_to_user, model.user.name, parentName)
        } else {
            model.user.name
        }
        subtitle.text = resources.getString(R.string.in_group, model.group.name)

        text.text = card.title ?: ""
        // A null title shows empty text, and the hint appears only when the text is editable.
        text.hint = if (model.textEditable) resources.getString(R.string.editable_card_text_hint) else null

        textButton.isVisible = model.textEditable
        imageButton.isVisible = model.imageEditable
        // Gradient and remove-image never show together. With an image set, a model allowing both
        // shows remove-image and hides gradient. Without an image, it is the reverse.
        gradientButton.isVisible = model.gradientEditable && card.image == null
        removeImageButton.isVisible = model.imageEditable && card.image != null

        bindBackground(model)
        bindAvatars(model)
    }

    private fun bindBackground(model: BeanCompositionModelView) {
        val card = model.beanComposition
        // The gradient is applied in every case, so it sits behind a loading or failed image and
        // shows alone when there is no image.
        cardContainer.background = gradientOf(card.gradient)
        // A picked image beats the answered bean's URL. Only when there is neither is the image
        // view cleared and hidden.
        when {
            card.image != null -> {
                backgroundImage.isVisible = true
                backgroundImage.load(card.image) { crossfade(true) }
            }
            model.backgroundUrl != null -> {
                backgroundImage.isVisible = true
                backgroundImage.load(model.backgroundUrl) {
                    // The answered bean's image is served to signed-in users only.
                    setHeader("Authorization", "Bearer ${model.backgroundImageToken}")
                    crossfade(true)
                }
            }
            else -> {
                backgroundImage.setImageDrawable(null)
                backgroundImage.isGone = true
            }
        }
    }

    /**
     * Falls back to the dusk and dusk_two colours when gradient is null or Color.parseColor
     * rejects either string. ("#FF0000", "#0000FF") gives those two colours, while ("#FF0000",
     * "bogus") throws and gets the default pair.
     */
    private fun gradientOf(gradient: Pair<String, String>?): GradientDrawable {
        val colors = try {
            gradient?.let { intArrayOf(Color.parseColor(it.first), Color.parseColor(it.second)) }
        } catch (e: IllegalArgumentException) {
            null
        } ?: intArrayOf(
            ContextCompat.getColor(context, R.color.dusk),
            ContextCompat.getColor(context, R.color.dusk_two)
        )
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
            // Converts to pixels: 16 dp at a density of 3.0 gives 48 px.
            cornerRadius = CORNER_RADIUS_DP * resources.displayMetrics.density
        }
    }

    private fun bindAvatars(model: BeanCompositionModelView) {
        when {
            // A local file wins over a storage reference. If the file fails to load,
            // default_avatar is shown instead.
            model.avatar.file != null -> avatar.load(model.avatar.file) {
                transformations(CircleCropTransformation())
                error(R.drawable.default_avatar)
            }
            model.avatar.firebaseReference != null -> loadReference(avatar, model.avatar.firebaseReference)
            else -> avatar.setImageResource(R.drawable.default_avatar)
        }

        // When the parent author has no avatar reference, the parent user's reference is tried
        // next.
        val parentReference = model.parentAuthor?.let { author -> author.avatar?.getAvatarReference(author.id) }
            ?: model.parentUser?.avatarImageReference
        // Visibility depends on whether a parent exists at all, not on whether it has an avatar. A
        // parent without one shows default_avatar.
        val hasParent = model.parentAuthor != null || model.parentUser != null
        parentAvatar.isVisible = hasParent
        if (parentReference != null) {
            loadReference(parentAvatar, parentReference)
        } else {
            parentAvatar.setImageResource(R.drawable.default_avatar)
        }
    }

    /**
     * Builds the request with this view as its target and enqueues it on FireCoil's loader,
     * because the data is an arbitrary reference object. Cream shows while the image loads, and
     * default_avatar shows on failure.
     */
    private fun loadReference(target: ImageView, reference: Any) {
        val request = ImageRequest.Builder(target.context)
            .data(reference)
            .target(target)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .placeholder(R.color.cream)
            .error(R.drawable.default_avatar)
            .build()
        FireCoil.loader(target.context).enqueue(request)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 16
    }
}
