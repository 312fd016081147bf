package unnamed;

import com.fennenex.palcomp3.services.PlayerService;

/** Members injector of PlayerService (what Hilt generates as PlayerService_GeneratedInjector). */
public interface PlayerServiceInjector {
    void injectPlayerService(PlayerService playerService);
}
