/*
 * Declares the internal voice module contract: game lifecycle hooks, quitGame, pause and resume,
 * plus two constant holders. VoiceFunctionParams lists the string keys for voice parameters such
 * as room, auth, log, team, position, range and stream level. InvokeName lists the string names of
 * voice operations, from init and room entry to mic, speaker, block list and range settings. Both
 * holders have a private constructor and a single INSTANCE.
 */
package com.landaren.combo.interf;

public interface IVoxModuleInternal extends IComboModuleInterfaceRoot,
        IGameLifecycle {
    void quitGame();
    void pause();
    void resume();


    /**
     * Key values mix naming styles: most are snake case, but TEAM_MODEL and TEAM_ID use camel
     * case, so the strings must be matched exactly as written here.
     */
    public final class VoiceFunctionParams {
        public final static VoiceFunctionParams INSTANCE = new VoiceFunctionParams();
        public final static String ROOM_ID = "room_id";
        public final static String AUTH_KEY_VER = "auth_key_ver";
        public final static String AUTH_KEY = "auth_key";
        public final static String LOG_LEVEL = "log_level";
        public final static String LOG_PATH = "log_path";
        public final static String TEAM_MODEL = "teamModel";
        public final static String TEAM_ID = "teamId";
        public final static String UID = "uid";
        /**
         * The three position keys are just the axis letters x, y and z.
         */
        public final static String POS_X = "x";
        public final static String POS_Y = "y";
        public final static String POS_Z = "z";
        public final static String ROOM_QUALITY_LEVEL = "room_quality_level";
        public final static String RECV_RANGE = "recv_range";
        public final static String STREAM_LEVEL = "stream_level";
        public final static String STREAM_LEVEL_LIST = "stream_level_list";
        private VoiceFunctionParams() {
        }
    }

    final class InvokeName {
        public final static InvokeName INSTANCE = new InvokeName();
        /**
         * Values drop the VOX_ prefix of their field names; for example, VOX_ENTER_ROOM holds
         * enter_room, so a field name and its string differ.
         */
        public final static String VOX_ENTER_ROOM = "enter_room";
        public final static String VOX_EXIT_ROOM = "exit_room";
        public final static String VOX_UPDATE_SELF_POSITION = "update_self_position";
        public final static String VOX_SET_TEAM_MODE = "set_team_mode";
        public final static String VOX_SET_TEAM_ID = "set_team_id";

        public final static String VOX_SET_SELF_RECV_RANGE = "set_self_recv_range";

        /**
         * These stream names are separate from the pause and resume methods declared on the
         * interface itself.
         */
        public final static String VOX_PAUSE_AUDIO_STREAM = "pause_audio_stream";
        public final static String VOX_RESUME_AUDIO_STREAM = "resume_audio_stream";

        public final static String VOX_INIT = "init";
        public final static String VOX_UNINIT = "uninit";

        public final static String VOX_ADD_USER_TO_BLOCK_LIST = "add_user_to_block_list";
        public final static String VOX_REMOVE_USER_FROM_BLOCK_LIST = "remove_user_from_block_list";

        public final static String VOX_ENABLE_MIC = "enable_mic";
        public final static String VOX_SET_MIC_VOLUME = "set_mic_volume";
        public final static String VOX_GET_MIC_STATUS = "get_mic_status";
        public final static String VOX_GET_MIC_VOLUME = "get_mic_volume";
        public final static String VOX_GET_MIC_COUNT = "get_mic_count";

        public final static String VOX_ENABLE_SPEAKER = "enable_speaker";
        public final static String VOX_SET_SPEAKER_VOLUME = "set_speaker_volume";
        public final static String VOX_GET_SPEAKER_STATUS = "get_speaker_status";
        public final static String VOX_GET_SPEAKER_VOLUME = "get_speaker_volume";
        public final static String VOX_SET_ROOM_AUDIO_QUALITY = "set_room_audio_quality";
        public final static String VOX_ENABLE_RANGE_RECV = "enable_range_recv";
        public final static String VOX_ENABLE_BLUETOOTH_MIC = "enable_bluetooth_mic";

        public final static String VOX_GET_SEND_AUDIO_STREAM_LEVEL = "get_send_audio_stream_level";
        public final static String VOX_GET_RECV_AUDIO_STREAM_LEVEL = "get_recv_audio_stream_level";

        /**
         * This is the only operation name here whose field has no VOX_ prefix.
         */
        public final static String CLEAR_RANGE_AUDIO_SETTINGS = "clear_range_audio_settings";

        private InvokeName() {
            // do nothing
        }
    }
}
