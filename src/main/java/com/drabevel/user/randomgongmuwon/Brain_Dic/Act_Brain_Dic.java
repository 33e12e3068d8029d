/*
 * Shows one fixed reference entry in a full-screen activity with no title bar. onCreate sets the
 * window features and inflates the layout. It then looks up five text views and fills each with
 * hardcoded Korean text (title, subtitle, year, body and source), and finally plays an animation
 * on their parent layout.
 */
package com.drabevel.user.randomgongmuwon.Brain_Dic;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabevel.user.randomgongmuwon.R;

public class Act_Brain_Dic extends AppCompatActivity {

    TextView titleView;
    TextView subTitleView;
    TextView yearView;
    TextView dataView;
    TextView sourceView;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window changes must come before setContentView, because requesting a window feature
        // after the content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.frag_brain_dic);

        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        yearView = findViewById(R.id.year);
        dataView = findViewById(R.id.data);
        sourceView = findViewById(R.id.source);

        titleView.setText("걸사표");
        subTitleView.setText("수나라에 병사를 요청하다");
        yearView.setText("608년");
        dataView.setText("진평왕은 수나라의 군사를 청해 고구려를 치기 위하여 원광에게 걸사표를 짓도록 청하였다.\n\n원광은 “자기가 살려고 남을 멸하는 것은 승려로서 할 일이 아니지만, 저는 대왕의 나라에 있어 대왕의 수초(水草)를 먹으면서 감히 명령을 좇지 않을 수 없다.”고 하면서 이 글을 지었다고 한다.\n\n걸사표의 원문은 전하지 않는다. 『삼국사기』에 의하면, 611년에 신라에서는 수나라에 사신을 파견하여 이 걸사표로써 군사를 청했고, 이에 수나라 양제는 100여 만의 대군을 이끌고 612년에 고구려를 침략하였다고 한다.");
        sourceView.setText("한국민족문화대백과사전 [걸사표]");

        LinearLayout linearLayout = findViewById(R.id.line_parent);
        // The animation runs on the parent container, so all five text views move together. The
        // application context is enough to load an animation resource.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dic);
        linearLayout.startAnimation(animation);

    }
}
