package ru.jaltatec.tracker.main.view

import android.content.Intent
import android.os.Bundle
import ru.jaltatec.tracker.core.view.BaseActivity

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity forwards straight to MainActivity, with an opened activation link, and
        // finishes, so Back does not return here.
        startActivity(Intent(this, MainActivity::class.java).setData(intent.data))
        finish()
    }

}
