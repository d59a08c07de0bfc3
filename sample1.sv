// Sample assertions for InterPie: each one becomes a sentence.
a1: assert property (@(posedge clk) A |-> B.C );
a2: assert property (@(posedge clk) req |=> ack );
a3: assert property (@(posedge clk) EN |-> ##[2:8] READY );
a4: assert property (@(negedge clk) !RESET && EN |-> DPULSE[*3] );
assert property (@(posedge clk) DONE );
