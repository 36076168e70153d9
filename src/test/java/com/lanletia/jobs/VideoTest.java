/*
 * Plays a job's video from its list row and again from its detail, checking that both open the
 * same file address on the backend. The Atlanta forklift job has no video, so its row hides the
 * button, which shows the check is per job.
 */
package com.lanletia.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import com.lanletia.R;
import com.lanletia.VideoActivity;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.jobdetails.JobDetailActivity;

import org.junit.Test;

public class VideoTest extends JobsBase {

    @Test
    public void theJobsVideoPlaysFromTheListAndFromTheDetail() {
        MainJobListSearchOnly jobs = openJobList();
        search(jobs, "forklift");
        drainStarted();
        View row = rowWithTitle(rows(jobs), "Forklift Operator", "Austin, TX");
        // The other forklift job has no video, so its row hides the video button.
        assertEquals(View.GONE, rowWithTitle(rows(jobs), "Forklift Operator", "Atlanta, GA").findViewById(R.id.rl_video).getVisibility());

        row.findViewById(R.id.rl_video).performClick();
        VideoActivity video = follow(VideoActivity.class);
        assertEquals("A day on the forklift team", text(video.getWindow().getDecorView(), R.id.tv_title));
        // The video is served by the test backend, so the expected address is built from its url.
        String url = backend.url() + "/files/placeholder.mp4";
        VideoView player = video.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(player).getVideoURIString());
        // The player never prepares on its own here, so the prepared callback is fired by hand; it
        // must hide the progress bar.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, video.findViewById(R.id.progress_bar).getVisibility());

        // The same list row opens the detail, whose video button must start the same address.
        row.findViewById(R.id.view_job_infos).performClick();
        JobDetailActivity detail = follow(JobDetailActivity.class);
        detail.findViewById(R.id.rl_video).performClick();
        assertEquals(url, shadowOf((VideoView) follow(VideoActivity.class).findViewById(R.id.video_view)).getVideoURIString());
    }
}
