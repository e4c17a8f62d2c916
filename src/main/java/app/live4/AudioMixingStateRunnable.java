/*
 * Runs MusicPanel.handleAudioCallback on the handler it was posted to: a code of 723 is forwarded
 * in place of the state, and any other code forwards the mixing state.
 */
package app.live4;

public final class AudioMixingStateRunnable implements Runnable {
   public final int value;
   public final MusicPanel viewModel;
   public final int state;

   public AudioMixingStateRunnable(int value, MusicPanel musiClVm, int state) {
      this.value = value;
      this.viewModel = musiClVm;
      this.state = state;
   }

   @Override
   public final void run() {
      if(this.value == 723) {
         MusicPanel.handleAudioCallback(this.viewModel, 723);
      } else {
         MusicPanel.handleAudioCallback(this.viewModel, this.state);
      }
   }
}
