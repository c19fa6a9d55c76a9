package com.dortador.activity;

import static com.dortador.fragment.RoadFragmentTest.markers;
import static com.dortador.fragment.RoadFragmentTest.opened;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.dortador.AppTest;
import com.dortador.R;

import org.junit.Test;

/** Job 18: the road map as a screen, with the road-network picture points. */
public class WangShangYDActivityTest extends AppTest {
    @Test
    public void networkPointOpensItsNameAndPicture() throws Exception {
        WangShangYDActivity screen = open(WangShangYDActivity.class);
        await(() -> markers(screen, 0).size() == 25 && markers(screen, R.mipmap.lwicon).size() == 4);
        markers(screen, R.mipmap.icon_12_sp).get(2).performClick();
        assertEquals("20", opened(VideoPicActivity.class).getStringExtra("locationid"));

        markers(screen, R.mipmap.lwicon).get(1).performClick();
        Intent intent = opened(LwtpDetailActivity.class);
        assertEquals("2", intent.getStringExtra("id"));
        LwtpDetailActivity detail = open(LwtpDetailActivity.class, intent);
        shows(detail, "南屏街口");
        ImageView image = (ImageView) detail.findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
    }
}
