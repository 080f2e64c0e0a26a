/*
 * Drives a new user's avatar step end to end through SignIn and AppHost. Each test signs a fresh
 * phone up to AvatarFragment, then either answers the gallery request by hand or goes through the
 * camera preview. The gallery test writes a one-colour PNG into the cache, returns it as the
 * picked document, and reads what reached AppHost.store to check for a square JPEG of the expected
 * side. It then reopens the avatar screen from home's settings menu. The selfie test registers a
 * front camera with ShadowCamera before the screen opens.
 */
package com.valvilix.cappuccino.avatar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.valvilix.cappuccino.AppHost
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.SignIn
import com.valvilix.cappuccino.avatar.ui.AvatarCameraPreviewFragment
import com.valvilix.cappuccino.avatar.ui.AvatarFragment
import com.valvilix.cappuccino.avatar.ui.AvatarActivity
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import coil.drawable.CrossfadeDrawable
import org.robolectric.Robolectric
import com.valvilix.cappuccino.name.ui.UserNameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** The avatar of a new user: gallery pick → cropped, compressed, uploaded, shown on home; the selfie path. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarTest {

    /**
     * Reads the fragment in R.id.container, not the last visible one as SignIn.screen does, so the
     * checks see which avatar step holds the container.
     */
    private fun top(a: Activity) = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Assumes the phone has no user yet: enterName fails its check when no name screen follows the
     * code. The avatar fragment comes only after the name click, so the wait covers that
     * transition.
     */
    private fun onAvatarScreen(name: String, phone: String): Activity {
        val activity = SignIn.openPhoneScreen()
        SignIn.enterPhone(activity, phone)
        SignIn.enterCode(activity, SignIn.code(phone)!!)
        SignIn.enterName(activity, name)
        assertTrue(AppHost.waitFor { top(activity) is AvatarFragment })
        return activity
    }

    /**
     * The size is part of the file name, so pictures of different sizes never overwrite each
     * other.
     */
    private fun image(w: Int, h: Int): Uri {
        val file = File(AppHost.app.cacheDir, "picked_${w}x$h.png")
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 40)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * single throws unless exactly one stored user has this phone. The result is null until that
     * user has an avatar name, or while no object exists under public/<id>/200_<avatar>. It locks
     * the store as the other tests do when they read or change it.
     */
    private fun uploaded(phone: String): ByteArray? = synchronized(AppHost.store) {
        val user = AppHost.store.users.values.single { it.phone == phone }
        user.avatar?.let { AppHost.store.objects["public/${user.id}/200_$it"]?.bytes }
    }

    /**
     * A null uri answers the request with RESULT_CANCELED and no data; otherwise it answers
     * RESULT_OK with the uri as data. Idling afterwards lets the app handle the result before the
     * next step.
     */
    private fun pick(activity: Activity, uri: Uri?) {
        SignIn.click(activity, R.id.button_gallery)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, uri?.let { Intent().setData(it) })
        AppHost.idle()
    }

    /**
     * 0xFF 0xD8 is the JPEG start-of-image marker, so this also checks the format, not just the
     * size.
     */
    private fun assertUploadedSquare(phone: String, side: Int) {
        val bytes = uploaded(phone)!!
        val jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(side to side, jpeg.width to jpeg.height)
        assertTrue(bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())
    }

    @Test
    fun `a gallery image is cropped, compressed and uploaded at sign-up and from the settings, a cancelled pick uploads nothing`() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val phone = SignIn.newPhone()
        val activity = onAvatarScreen("Ana", phone)
        // The cancelled pick and the 2000×1700 pick upload nothing by themselves; the store is
        // only checked after the next-step click.
        pick(activity, null)
        pick(activity, image(2000, 1700))
        assertEquals(null, uploaded(phone))
        SignIn.click(activity, R.id.create_selfie_button)
        // For 2000×1700 the crop gives 1700×1700, one halving gives 850, and a second would give
        // 425, below 800. closeNews must run first because home opens the paywall over itself.
        val home = SignIn.closeNews(SignIn.openedHome(activity))
        // Cropped to the short side, then subsampled by halves while it stays at least 800 px.
        assertUploadedSquare(phone, 850)
        val icon = home.findViewById<ImageView>(R.id.avatar_icon)
        // Coil sets a picture from its memory cache as is, and cross-fades one read from disk (ending on the bitmap).
        assertTrue(AppHost.waitFor { icon.drawable.let { (it as? CrossfadeDrawable)?.end ?: it } is BitmapDrawable })

        SignIn.settings(home, R.id.update_avatar)
        // The settings item starts AvatarActivity; it is built from that intent and recreated
        // before the count.
        val started = shadowOf(home).nextStartedActivity
        // Recreated, as after a rotation, the screen keeps a single avatar fragment.
        val update = Robolectric.buildActivity(AvatarActivity::class.java, started).setup().recreate().get()
        assertEquals(1, update.supportFragmentManager.fragments.count { it.tag == "avatar" })
        // 300×500 crops to 300×300, already under 800, so it is uploaded without halving and
        // replaces the earlier 850 avatar.
        pick(update, image(300, 500))
        SignIn.click(update, R.id.create_selfie_button)
        // The store is read only after the update screen finishes.
        assertTrue(AppHost.waitFor { update.isFinishing })
        assertUploadedSquare(phone, 300)
    }

    @Test
    fun `the selfie path takes a photo with the front camera and brings it back to the avatar screen`() {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        // Camera id 0 is registered as front-facing before the avatar screen opens.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = onAvatarScreen("Sam", SignIn.newPhone())
        SignIn.click(activity, R.id.take_selfie_button)
        assertTrue(AppHost.waitFor { top(activity) is AvatarCameraPreviewFragment })
        SignIn.click(activity, R.id.camera_preview_take_button)
        assertTrue(AppHost.waitFor { top(activity) is AvatarFragment })
        // After a photo is taken, the same button reads avatar_next.
        assertTrue(SignIn.view<android.widget.TextView>(activity, R.id.create_selfie_button)!!.text == activity.getString(R.string.avatar_next))
    }
}
